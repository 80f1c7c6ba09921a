/*
 * Builds a RecyclerView from a raw AttributeSet that is never passed to the framework. The
 * constructor first applies view attributes (id, motion splitting, background) through
 * setAttributeSet, then stores the context, then calls generateLayoutParams. The first run of that
 * method installs a LinearLayoutManager, reads size, visibility and fading edge, and turns margins
 * into padding.
 */
package fenvaro.music.player.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import attribute.AttributeName;
import attribute.AttributeResolver;

public class VARecyclerView extends RecyclerView {

    Context context;
    public VARecyclerView(Context context, AttributeSet attributeSet) {
        super(context);
        setAttributeSet(attributeSet);
        // Still null while super and setAttributeSet run; generateLayoutParams builds the layout
        // manager from it, so this assignment has to come before that call.
        this.context =  context;
        setLayoutParams(generateLayoutParams(attributeSet));

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Once the list is set up, calls are for children and get the layout manager's params.
        if (getLayoutManager() != null) {
            return (LayoutParams) super.generateLayoutParams(attributeSet);
        }
        // generateDefaultLayoutParams below asks the layout manager for params, and RecyclerView
        // throws if none is set, so this must come first. Only the first call sets the layout manager.
        setLayoutManager(new LinearLayoutManager(context));
        // The params come from the layout manager just installed; width and height are then
        // overwritten from the attributes.
        LayoutParams layoutParams = (LayoutParams) generateDefaultLayoutParams();
        HashMap<String, AttributeName> attributeMap = AttributeResolver.getInstance().getAttributeMap();
        int attributeCount = attributeSet.getAttributeCount();
        // Margins are collected here and applied together after the loop. A side with no margin
        // attribute stays 0, so any padding already set on that side is replaced with 0.
        int left = 0,right = 0,top = 0,bottom = 0;
        for (int i = 0; i < attributeCount; i++) {
            AttributeName attributeName = attributeMap.get(attributeSet.getAttributeName(i));
            if (attributeName != null) {
                String attributeValue;
                switch (attributeName) {
                    case layout_width:
                        attributeValue = attributeSet.getAttributeValue(i);
                        // Prefix match: "fill_parent" and "match_parent" give -1 (MATCH_PARENT),
                        // "wrap_content" gives -2 (WRAP_CONTENT), and text such as "48dp" goes to
                        // parseDimension.
                        if (attributeValue.startsWith("f") || attributeValue.startsWith("m")) {
                            layoutParams.width = -1;
                            break;
                        } else if (attributeValue.startsWith("wrap")) {
                            layoutParams.width = -2;
                            break;
                        } else {
                            layoutParams.width = AttributeResolver.getInstance().parseDimension(attributeValue);
                            break;
                        }
                    case layout_height:
                        attributeValue = attributeSet.getAttributeValue(i);
                        if (attributeValue.startsWith("f") || attributeValue.startsWith("m")) {
                            layoutParams.height = -1;
                            break;
                        } else if (attributeValue.startsWith("wrap")) {
                            layoutParams.height = -2;
                            break;
                        } else {
                            layoutParams.height = AttributeResolver.getInstance().parseDimension(attributeValue);
                            break;
                        }
                    // Margins are applied as padding of the list
                    case layout_marginLeft:
                        left = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_marginRight:
                        right = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_marginTop:
                        top = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_marginBottom:
                        bottom = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;

                    case visibility:
                        attributeValue = attributeSet.getAttributeValue(i);
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // "invisible" must match exactly, while "gone" ignores case; "visible"
                            // or any other text leaves the visibility unchanged.
                            if (attributeValue.equals("invisible")) {
                                setVisibility(INVISIBLE);
                            } else if (attributeValue.equalsIgnoreCase("gone")) {
                                setVisibility(GONE);
                            }
                        }
                        break;
                    case fadingEdge:
                        // A missing or unreadable boolean falls back to false, which turns the
                        // horizontal fading edge off.
                        setHorizontalFadingEdgeEnabled(attributeSet.getAttributeBooleanValue(i, false));
                        break;
                }
            }
        }
        setPadding(left, top, right, bottom);
        return layoutParams;
    }

    public void setAttributeSet(AttributeSet attributeSet) {
        HashMap<String, AttributeName> attributeMap = AttributeResolver.getInstance().getAttributeMap();
        int attributeCount = attributeSet.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            AttributeName attributeName = attributeMap.get(attributeSet.getAttributeName(i));
            if (attributeName != null) {
                String attributeValue;
                switch (attributeName) {
                    case id:
                        attributeValue = attributeSet.getAttributeValue(i);
                        if (attributeValue.startsWith("@+id/")) {
                            // The name after "@+id/" is hashed the same way as in
                            // VARCRelativeLayout, so "@+id/list" gets Math.abs("list".hashCode())
                            // and relative rules that name "@id/list" find it.
                            setId(Math.abs(attributeValue.substring("@+id/".length()).hashCode()));
                            break;
                        }
                        break;
                    case splitMotionEvents:
                        // Only the exact text "false" turns splitting off; any other value,
                        // including "False", turns it on.
                        setMotionEventSplittingEnabled(!attributeSet.getAttributeValue(i).equals("false"));
                        break;
                    case background:
                        Log.i("skintest", "设置背景颜色");
                        attributeValue = attributeSet.getAttributeValue(i);
                        if (!attributeValue.startsWith("#")) {
                            if (attributeValue.startsWith("@drawable/")) {
                                // Strips the 10-character prefix, so "@drawable/list_bg" becomes
                                // "list_bg" and the file read is the files directory plus
                                // "/list_bg.png".
                                attributeValue = attributeValue.substring(10);
                            }
                            // Drawable backgrounds are loaded as PNG files from the app's files directory
                            Bitmap bmp = BitmapFactory.decodeFile(getContext().getFilesDir().toString() + "/" + attributeValue + ".png");
                            setBackgroundDrawable(new BitmapDrawable(bmp));
                        } else {
                            setBackgroundColor(AttributeResolver.getInstance().parseColor(attributeSet.getAttributeValue(i)));
                        }
                        break;
                }
            }
        }
    }

}
