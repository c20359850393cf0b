/*
 * Shows a bottom sheet of share targets for either a link (title, description, URL) or an image
 * (path plus file), and the static factories choose which. On creation it builds the target list,
 * sizes the grid to one column per target, and binds ShareAdapter to that list. A tap maps the
 * target back by its title, hands the stored fields to ShareTool, then dismisses. Which mode
 * applies depends only on whether imgPath is non-empty, which is checked both when the list is
 * built and when a tap is handled.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.tool.ShareTool;

public class ShareDialog extends BottomSheetDialog {

    /**
     * Context passed to the image share calls in onShare; the link calls and the list building use
     * getContext() instead.
     */
    Context context;

    private String title;
    private String desc;
    private String link;

    private String imgPath;
    private File file;
    private String dialogTitle;

    /**
     * Targets shown in the grid, filled by setShareData during onCreate and read by position in
     * both the adapter and onShare, so list order is grid order.
     */
    private List<ShareBean> beanList = new ArrayList<>();

    /**
     * 分享链接
     */
    public static ShareDialog newLinkShare(Context context, String title, String desc, String link) {
        return new ShareDialog(context, title, desc, link);
    }

    /**
     * 分享图片
     */
    public static ShareDialog newImageShare(Context context, String imgPath, File file) {
        return new ShareDialog(context, imgPath, file);
    }


    /**
     * Link mode: imgPath stays null, so isImageShare is false and the copy-link target is offered.
     */
    private ShareDialog(@NonNull Context context, String title, String desc, String link) {
        this(context, R.style.dialog_bottom);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.link = link;
    }

    /**
     * Same as the link constructor, but also sets the heading text that onCreate puts into
     * tvTitle.
     */
    private ShareDialog(@NonNull Context context, String dialogTitle, String title, String desc, String link) {
        this(context, R.style.dialog_bottom);
        this.context = context;
        this.dialogTitle = dialogTitle;
        this.title = title;
        this.desc = desc;
        this.link = link;
    }

    /**
     * Image mode: only the path and file are kept, and title, desc and link stay null; a non-empty
     * imgPath limits the dialog to two targets.
     */
    private ShareDialog(@NonNull Context context, String imgPath, File file) {
        this(context, R.style.dialog_bottom);
        this.context = context;
        this.imgPath = imgPath;
        this.file = file;
    }

    /**
     * Every other constructor chains here, so every instance uses the bottom dialog style.
     */
    private ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Pins the sheet window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        TextView tvTitle = findViewById(R.id.tvTitle);
        GridView gridView = findViewById(R.id.gridView);
        // dialogTitle is read only here, so it has to be set before the dialog is first shown;
        // otherwise the layout's own text stays.
        if (dialogTitle != null && tvTitle != null) {
            tvTitle.setText(dialogTitle);
        }
        setShareData();
        if (gridView != null) {
            // One column per target puts every entry in a single row: 3 columns for a link, 2 for
            // an image.
            gridView.setNumColumns(beanList.size());
            // A transparent selector removes the default highlight drawn behind a pressed cell.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(new ShareAdapter(getContext()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onShare(position);
                    // The sheet closes after every target tap, whatever the share call does.
                    dismiss();
                }
            });
        }


        Button btnCancel = findViewById(R.id.btn_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Returns this for chaining; it must run before show, because onCreate copies the value into
     * the view only once.
     */
    public ShareDialog setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    /**
     * Builds all three entries but appends the copy-link one only in link mode, so positions 0 and
     * 1 are always the moment target and then the friend target.
     */
    private void setShareData() {
        ShareBean bean1 = new ShareBean();
        bean1.setIconRes(R.drawable.ic_share_moment);
        bean1.setTitle(getContext().getString(R.string.share_wechat_friends));

        ShareBean bean2 = new ShareBean();
        bean2.setIconRes(R.drawable.ic_share_friend);
        bean2.setTitle(getContext().getString(R.string.share_wechat_good_friends));

        ShareBean bean3 = new ShareBean();
        bean3.setIconRes(R.drawable.ic_share_copy_link);
        bean3.setTitle(getContext().getString(R.string.share_copy_link));

        beanList.add(bean1);
        beanList.add(bean2);
        if (!isImageShare()) {
            beanList.add(bean3);
        }
    }

    /**
     * Identifies the tapped target by comparing its title with the same string resources used to
     * build it, not by position, so the three titles must stay distinct.
     */
    private void onShare(int position) {
        if (!isImageShare()) {
            if (getContext().getString(R.string.share_copy_link).equals(beanList.get(position).getTitle())) {
                // Copies the link to the clipboard and confirms with a success toast; no share
                // target is called.
                ShareTool.copyLink(getContext(), link);
                ToastUtil.success(getContext(), getContext().getString(R.string.share_has_copy_link));
            } else if (getContext().getString(R.string.share_wechat_friends).equals(beanList.get(position).getTitle())) {
                ShareTool.shareToWeChatMoment(title, desc, link);
            } else if (getContext().getString(R.string.share_wechat_good_friends).equals(beanList.get(position).getTitle())) {
                ShareTool.shareToWeChatFriend(title, desc, link);
            }

        } else {
            // Image mode has no copy-link branch because setShareData never adds that entry here;
            // the image calls also take the stored context rather than getContext().
            if (getContext().getString(R.string.share_wechat_friends).equals(beanList.get(position).getTitle())) {
                ShareTool.shareToWeChatMoment(context, imgPath, file);
            } else if (getContext().getString(R.string.share_wechat_good_friends).equals(beanList.get(position).getTitle())) {
                ShareTool.shareToWeChatFriend(context, imgPath, file);
            }

        }

    }

    /**
     * A null or empty path means link mode, so an image share created with an empty path behaves
     * as a link share.
     */
    private boolean isImageShare() {
        return !TextUtils.isEmpty(imgPath);
    }


    /**
     * Binds beanList to the grid and reads the outer list directly, so it shows whatever
     * setShareData added before setAdapter.
     */
    private class ShareAdapter extends BaseAdapter {

        LayoutInflater inflater;

        ShareAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public ShareBean getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareHolder holder;
            // Inflates and caches the two child views only for a fresh cell; recycled cells reuse
            // the holder stored in their tag.
            if (convertView == null) {
                holder = new ShareHolder();
                convertView = inflater.inflate(R.layout.dialog_item_share, parent, false);
                holder.tvTitle = convertView.findViewById(R.id.tvTitle);
                holder.ivIcon = convertView.findViewById(R.id.ivIcon);
                convertView.setTag(holder);
            } else {
                holder = (ShareHolder) convertView.getTag();
            }
            holder.ivIcon.setImageResource(beanList.get(position).getIconRes());
            holder.tvTitle.setText(beanList.get(position).getTitle());
            return convertView;
        }

        private class ShareHolder {
            ImageView ivIcon;
            TextView tvTitle;
        }
    }

    /**
     * Icon resource and display title for one target; the title also serves as the key that
     * onShare matches on.
     */
    private class ShareBean {

        private int iconRes;
        private String title;

        int getIconRes() {
            return iconRes;
        }

        void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        String getTitle() {
            return title;
        }

        void setTitle(String title) {
            this.title = title;
        }
    }


}
