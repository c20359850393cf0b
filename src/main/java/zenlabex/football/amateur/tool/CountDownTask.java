/*
 * Builds a countdown of whole seconds as an RxJava stream delivered on the main thread.
 */
package zenlabex.football.amateur.tool;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class CountDownTask {

    /**
     * Emits seconds left, one a second on the main thread: time, time - 1, ... 0, then completes.
     */
    public static Observable<Long> countDown(final int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long passed) {
                        // interval counts ticks 0, 1, 2 from the start with no initial delay, so
                        // time 3 gives 3, 2, 1, 0 and take stops after 0.
                        return time - passed;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
