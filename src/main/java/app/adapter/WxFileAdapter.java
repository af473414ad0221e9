/*
 * Binds a list of GarbageItem entries to rows that show the name with any search match
 * highlighted, an icon or coloured type label chosen by extension, size and time, and a checkbox.
 * setList supplies the data and getView reads it on each bind, reusing inflated rows through a
 * ViewHolder kept in the view tag. Checkbox state comes from checkedPositions and its visibility
 * from showIcon, so changes to either show up the next time a row is bound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.cleaner.wechat.ItemClickListener;
import app.util2.AppIconCache;
import app.util2.FileUtils;
import app.util2.ImageUtils;

public class WxFileAdapter
  extends BaseAdapter {
  /**
   * Null until setList is called; getCount treats null as an empty list.
   */
  public List<GarbageItem> files;
  public ItemClickListener listener;
  public Context context;
  public LayoutInflater inflater;
  /**
   * Only the presence of a position key counts as checked; getView never reads the stored value.
   */
  public HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();
  /**
   * When false, every row's checkbox is GONE, so it takes no room in the row.
   */
  public boolean showIcon = false;

  public WxFileAdapter(Context ctx) {
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
  }

  /**
   * Takes the text from the last dot on, dot included: "archive.tar.gz" gives ".gz", and a name
   * with no dot gives "". Case is kept, so "clip.MP4" gives ".MP4", which none of the lowercase
   * endsWith checks in getView match. A null name throws NullPointerException at contains.
   */
  public static String getFileEXT(String fileName) {
    if (fileName.contains(".")) {
      return fileName.substring(fileName.lastIndexOf("."));
    } else {
      return "";
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the hidden layout's space, so the row keeps its size
   * whichever layout is shown.
   */
  public final void showFirstLayout(RelativeLayout layout1, RelativeLayout layout2) {
    layout1.setVisibility(View.VISIBLE);
    layout2.setVisibility(View.INVISIBLE);
  }

  public final void showSecondLayout(RelativeLayout layout1, RelativeLayout layout2) {
    layout1.setVisibility(View.INVISIBLE);
    layout2.setVisibility(View.VISIBLE);
  }

  @Override
  public int getCount() {
    // Returning 0 for a null list lets the adapter be attached before setList is called.
    return null == files ? 0 : files.size();
  }

  @Override
  public Object getItem(int position) {
    // No bounds check; the list view only asks for positions below getCount.
    return files.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so it does not follow an item when the list is reordered or
    // changed.
    return position;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    ViewHolder holder = null;
    // A row is inflated and its child views looked up only when no recycled view is passed in;
    // otherwise the holder saved in the tag supplies them.
    if (view == null) {
      view = inflater.inflate(R.layout.wxmanager_item_5, null);
      holder = new ViewHolder();

      holder.icon = (ImageView) view.findViewById(butterknife.R.id.icon);
      holder.nameView = (TextView) view.findViewById(R.id.name);
      holder.descView = (TextView) view.findViewById(R.id.desc);
      holder.iconBackground = (RelativeLayout) view.findViewById(R.id.filemanager_layout_elvifen_rip_icon_7);
      holder.previewLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layout_elvifen_rip_icon_7s);
      holder.colorLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layoutid_rootpath_list_color_7);
      holder.moreLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layoutid_rootpath_more_file_7);
      holder.typeLabel = (TextView) view.findViewById(R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
      holder.itemLayout = (RelativeLayout) view.findViewById(R.id.wxmanager_layoutid_item_line_click_5);
      holder.checkBox = (ImageView) view.findViewById(R.id.wxmanager_layoutid_item_img_click_5);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    // Clears any tag left on the recycled icon view before an image is bound for this position.
    holder.icon.setTag(null);
    System.currentTimeMillis();
    GarbageItem file = files.get(position);
    String name = file.name;
    String seartext = FileUtils.defaultText;
    // Finds the first case-insensitive match of the search text. For the name "Report.pdf" and the
    // search "port", start is 2 and end is 6, so characters 2 to 5 are coloured; later matches
    // stay plain.
    int start = name.toLowerCase().indexOf(seartext.toLowerCase());
    if (start > -1) {
      int end = seartext.length() + start;
      SpannableStringBuilder style = new SpannableStringBuilder(file.name);
      style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainmanager_theme_color_0)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      holder.nameView.setText(style);
    } else {
      holder.nameView.setText(file.name);
    }

    final GarbageItem fileTemp = files.get(position);
    File mfile = new File(fileTemp.getPath());

    // Each extension test below is an endsWith check on this string, and the first branch that
    // matches wins.
    String extString = getFileEXT(fileTemp.name);

    // Video: setting the background colour to 0 makes it fully transparent, so the thumbnail shows
    // with no tint.
    if (extString.endsWith(".avi") || extString.endsWith(".mp4")
        || extString.endsWith(".wmv") || extString.endsWith(".3gp")
        || extString.endsWith(".flv")) {
      // If the icon background is not a GradientDrawable, the cast throws, the catch swallows it,
      // and only the tint step is skipped.
      try {
        GradientDrawable vg = (GradientDrawable) holder.iconBackground.getBackground();
        int color = 0;
        vg.setColor(color);
      } catch (Exception e) {

      }

      holder.previewLayout.setVisibility(View.VISIBLE);
      showFirstLayout(holder.previewLayout, holder.moreLayout);
      ImageUtils.displayImage(holder.icon, "file://" + fileTemp.getPath(), R.drawable.wxmanager_default_5, context);
    } else if (extString.endsWith(".png") || extString.endsWith(".jpg")
        || extString.endsWith(".jpeg") || extString.endsWith(".gif")
        || extString.endsWith(".svg") || extString.endsWith(".psd")
        || extString.endsWith(".raw") || extString.endsWith(".webp")
        || extString.endsWith(".bmp") || extString.endsWith(".tiff")
        || extString.endsWith(".tga") || extString.endsWith(".wmf")) {

      try {
        GradientDrawable vggg = (GradientDrawable) holder.iconBackground.getBackground();
        int color = 0;
        vggg.setColor(color);
      } catch (Exception e) {

      }
      showFirstLayout(holder.previewLayout, holder.moreLayout);
      // Image files pass the plain path and no placeholder drawable.
      ImageUtils.displayImageWithNoDefalutPicId(holder.icon, fileTemp.getPath(), context);
    } else {
      if (extString.endsWith(".apk")) {
        try {
          GradientDrawable vg = (GradientDrawable) holder.iconBackground.getBackground();
          int color = 0;
          vg.setColor(color);

        } catch (ClassCastException e) {
        }
        showFirstLayout(holder.previewLayout, holder.moreLayout);
        // APKs get their app icon from the shared AppIconCache, keyed by the file path.
        AppIconCache.getInstance().displayImage(files.get(position)
            .getPath(), holder.icon);
      } else if (extString.endsWith(".mp3") || extString.endsWith(".mp4")
          || extString.endsWith(".wav") || extString.endsWith(".wma")
          || extString.endsWith(".amr")) {
        // Audio rows get a fixed music drawable on a music-coloured background instead of a
        // preview loaded from the file.
        showFirstLayout(holder.previewLayout, holder.moreLayout);
        try {
          GradientDrawable vvvg = (GradientDrawable) holder.iconBackground.getBackground();
          int color = context.getResources().getColor(R.color.wxmanager_music_5);
          vvvg.setColor(color);
        } catch (ClassCastException e) {

        }
        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_music_5));
      } else {
        // Asks the file system whether the path is a directory, so this check touches disk on
        // every bind that reaches it.
        if (mfile.isDirectory()) {
          try {
            GradientDrawable vggr = (GradientDrawable) holder.iconBackground.getBackground();
            int color = context.getResources().getColor(R.color.wxmanager_textfile_5);
            vggr.setColor(color);
          } catch (ClassCastException e) {

          }
          showFirstLayout(holder.previewLayout, holder.moreLayout);
          holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_file_pic_5));
        } else {
          // Document types show the second layout, which hides the icon area and shows a text
          // label on colorLayout. The test is on the ending, so ".docx" does not match ".doc" and
          // falls through to the generic icon.
          if (extString.endsWith(".doc")) {
            holder.typeLabel.setText("DOC");
            showSecondLayout(holder.previewLayout, holder.moreLayout);
            try {
              GradientDrawable vggr = (GradientDrawable) holder.colorLayout.getBackground();
              int color = context.getResources().getColor(R.color.wxmanager_textdoc_5);
              vggr.setColor(color);
            } catch (ClassCastException e) {
            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
          } else if (extString.endsWith(".pdf")) {
            showSecondLayout(holder.previewLayout, holder.moreLayout);
            holder.typeLabel.setText("PDF");
            try {
              GradientDrawable vggr = (GradientDrawable) holder.colorLayout.getBackground();
              int color = context.getResources().getColor(R.color.wxmanager_textpdf_5);
              vggr.setColor(color);
            } catch (ClassCastException e) {

            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));

          } else if (extString.endsWith(".ppt")) {
            showSecondLayout(holder.previewLayout, holder.moreLayout);
            holder.typeLabel.setText("PPT");

            try {
              GradientDrawable vggr = (GradientDrawable) holder.colorLayout.getBackground();
              int color = context.getResources().getColor(R.color.wxmanager_textppt_5);
              vggr.setColor(color);
            } catch (ClassCastException e) {

            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
          } else if (extString.endsWith(".xls")) {
            holder.typeLabel.setText("XLS");

            showSecondLayout(holder.previewLayout, holder.moreLayout);
            try {
              GradientDrawable vggr = (GradientDrawable) holder.colorLayout.getBackground();
              int color = context.getResources().getColor(R.color.wxmanager_textxls_5);
              vggr.setColor(color);
            } catch (ClassCastException e) {

            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
          } else if (extString.endsWith(".txt")) {
            showSecondLayout(holder.previewLayout, holder.moreLayout);
            holder.moreLayout.setVisibility(View.VISIBLE);
            try {
              GradientDrawable vggr = (GradientDrawable) holder.colorLayout.getBackground();
              int color = context.getResources().getColor(R.color.wxmanager_texttxt_5);
              vggr.setColor(color);
            } catch (ClassCastException e) {

            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
            holder.typeLabel.setText("TXT");
          } else {
            // Any other regular file gets the default drawable on the default-coloured background.
            try {
              GradientDrawable vggr = (GradientDrawable) holder.iconBackground.getBackground();
              int color = context.getResources().getColor(R.color.wxmanager_textdefault_5);
              vggr.setColor(color);
            } catch (ClassCastException e) {

            }
            showFirstLayout(holder.previewLayout, holder.moreLayout);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_default_5));
          }
        }
      }
    }

    // Size and time are joined with two spaces, each written in its string form.
    holder.descView.setText(file.size + "  " + file.time);
    // Checked state is keyed by list index, so it stays with the index and not with the item if
    // the list changes.
    if (checkedPositions.containsKey(position)) {
      holder.checkBox.setImageResource(R.drawable.mobile_garbage_checkbox_checked_danger);
    } else {
      holder.checkBox.setImageResource(R.drawable.appmanager_checkbox_unchecked_1);
    }

    // Set on every bind because recycled rows keep the visibility they had for their previous
    // position.
    if (isShowIcon()) {
      holder.checkBox.setVisibility(View.VISIBLE);
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    return view;
  }

  public boolean isShowIcon() {
    return showIcon;
  }

  public void setShowIcon(boolean showIcon) {
    this.showIcon = showIcon;
  }

  /**
   * Keeps the caller's list itself and makes no copy, so later changes to that list appear on the
   * next bind.
   */
  public void setList(List<GarbageItem> files) {
    this.files = files;
  }

  /**
   * Caches the child views of one inflated row so findViewById runs once per inflation and not on
   * every bind.
   */
  public class ViewHolder {
    public TextView typeLabel;
    public ImageView icon;
    public TextView nameView;
    public TextView descView;
    public ImageView checkBox;
    public RelativeLayout iconBackground;
    public RelativeLayout previewLayout;
    public RelativeLayout moreLayout;
    public RelativeLayout colorLayout;
    public RelativeLayout itemLayout;

  }

}
