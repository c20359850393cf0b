/*
 * Groups RecyclerView rows under titled headers. getItemOffsets reserves a strip of titleHeight
 * above each row that starts a group, and onDraw paints the strip's background and title into that
 * gap behind the rows. Both ask hasHeader, which compares a row's title with the title of the row
 * before it in the shared list. The list and the adapter must therefore hold the same rows in the
 * same order.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Draws a section header above each row whose {@link ClassTitleItem#getClassTitle()} differs from
 * the row before it. Reads the same list the adapter shows, so it follows refills of that list;
 * rows that are not ClassTitleItems (e.g. a load-more footer) get no header.
 */
public class ClassTitleDecoration extends RecyclerView.ItemDecoration {

    private final List<?> items;
    private final int titleHeight;
    private final int paddingLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private BitmapDrawable classTitleBgDrawable;

    public ClassTitleDecoration(Context context, List<?> items) {
        this.items = items;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels: on a density 2 screen the strip is 60 px
        // tall and the title starts 30 px in.
        titleHeight = (int) (30 * density);
        paddingLeft = (int) (15 * density);
        bgPaint.setColor(0xFF2B2B2B);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Header background stretched over the header strip instead of the plain colour.
     */
    public ClassTitleDecoration setClassTitleBgDrawable(BitmapDrawable drawable) {
        this.classTitleBgDrawable = drawable;
        return this;
    }

    private String titleAt(int position) {
        // Out of range includes RecyclerView.NO_POSITION (-1), given for a view whose adapter
        // position is unknown, so such a view gets no header.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        Object item = items.get(position);
        return item instanceof ClassTitleItem ? ((ClassTitleItem) item).getClassTitle() : null;
    }

    /** A header goes above the first titled row and wherever the title changes. */
    private boolean hasHeader(int position) {
        String title = titleAt(position);
        if (title == null) {
            return false;
        }
        // Titles compare by equals, so titles A, A, B put headers above rows 0 and 2 only; a
        // titled row after an untitled one always gets its own header.
        return position == 0 || !title.equals(titleAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHeader(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip ends at the row's top edge before its margin and follows any translation,
            // so headers move with item animations.
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            int top = bottom - titleHeight;
            if (classTitleBgDrawable != null) {
                classTitleBgDrawable.setBounds(left, top, right, bottom);
                classTitleBgDrawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, bgPaint);
            }
            String title = titleAt(position);
            // The bounds measure the title's real glyph height, so the baseline below centres the
            // text in the strip: with a 60 px strip and 20 px text it sits 40 px below the strip
            // top.
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            c.drawText(title, left + paddingLeft, top + (titleHeight + textBounds.height()) / 2f, textPaint);
        }
    }
}
