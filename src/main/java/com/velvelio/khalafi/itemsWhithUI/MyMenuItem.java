/*
 * Builds one menu entry by inflating the menu_item layout, setting its label and images, and
 * exposing the container through the public layout field.
 */
package com.velvelio.khalafi.itemsWhithUI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.ui.FTextView;

public class MyMenuItem
{
  private ImageView imageView;
  private FTextView textView;
  public LinearLayout layout;

  public MyMenuItem(String text, int bgImageRes, int icon_ressource, Context ctx)
  {
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View view = inflater.inflate(R.layout.menu_item, null);
    imageView = (ImageView)view.findViewById(R.id.menuItemIconImageview);
    textView = (FTextView)view.findViewById(R.id.menuItemLabelFtextview);
    layout  = (LinearLayout)view.findViewById(R.id.menuItemContainerLayout);
    textView.setText(text);
    imageView.setBackgroundResource(bgImageRes);
    // Zero or a negative id skips the foreground image and leaves only the background resource.
    if ( icon_ressource > 0 )
      imageView.setImageResource(icon_ressource);
  }

}
