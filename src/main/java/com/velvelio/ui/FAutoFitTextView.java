/*
 * Text view that hands size fitting to an AutoFitHelper. Changes to text size and line count are
 * passed to the helper, and the getters and setters are thin wrappers around it. There is no
 * Context-only constructor, so the helper is always built from attributes.
 */
package com.velvelio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.velvelio.ui.autofit.AutoFitHelper;
import com.velvelio.ui.autofit.AutoFitTarget;

public class FAutoFitTextView extends FTextView implements AutoFitTarget {
    private AutoFitHelper autoFit;

    public FAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutoFit(attrs, 0);
    }

    public FAutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutoFit(attrs, defStyle);
    }

    private void initAutoFit(AttributeSet attrs, int defStyle) {
        autoFit = AutoFitHelper.create(this, attrs, defStyle)
                .withTarget(this);
    }

    @Override
    public void onAutoFitSize(float newSize, float oldSize) {
        // default does nothing
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The superclass constructor runs before autoFit is assigned, so any such call it makes
        // reaches only super.
        if (autoFit != null) {
            autoFit.onTextSizeChanged(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (autoFit != null) {
            autoFit.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autoFit != null) {
            autoFit.setMaxLines(maxLines);
        }
    }

    public void setSizeToFit(boolean sizeToFit) {
        // Unlike the overrides above, this method and the accessors below have no null check. They
        // need the helper created by the constructor.
        autoFit.setSizeToFit(sizeToFit);
    }

    public float getMaxTextSize() {
        return autoFit.getMaxTextSize();
    }

    public void setMaxTextSize(float size) {
        autoFit.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        autoFit.setMaxTextSize(unit, size);
    }

    public float getMinTextSize() {
        return autoFit.getMinTextSize();
    }

    public void setMinTextSize(int minTextSize) {
        // An int size is read as scaled pixels (SP).
        autoFit.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public void setMinTextSize(int unit, float minTextSize) {
        autoFit.setMinTextSize(unit, minTextSize);
    }

    public float getPrecision() {
        return autoFit.getPrecision();
    }

    public void setPrecision(float precision) {
        autoFit.setPrecision(precision);
    }
}
