/*
 * Builds a bottom-anchored panel from pickerview_options and adds it straight into the activity's
 * content view rather than into a dialog. The wheel's selection callback keeps selectedOption
 * current, so confirm reports that index and then dismisses, while cancel only dismisses. show and
 * dismiss treat having a parent view as being on screen. The dismissing flag ignores repeat
 * dismiss calls while the slide-out animation runs, and the panel is detached only after that
 * animation's duration.
 */
package com.dorlevex.joe.lblfantasy;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dorlevex.joe.lblfantasy.adapter.ArrayWheelAdapter;
import com.dorlevex.joe.lblfantasy.listener.OnDismissListener;
import com.dorlevex.joe.lblfantasy.listener.OnItemSelectedListener;
import com.dorlevex.joe.lblfantasy.utils.PickerViewAnimateUtil;

import java.util.ArrayList;

/**
 * A panel that slides up from the bottom of the screen with a wheel of options and a confirm and a
 * cancel button. Confirm reports the chosen option's index to the OnOptionsSelectListener.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        /**
         * This class fills only the first argument; option2 and options3 are always passed as 0.
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Activity activity;
    private final ViewGroup panel;
    private final WheelView wheel;
    /**
     * Index into the list last given to setPicker, updated as the wheel turns.
     */
    private int selectedOption;
    /**
     * True from the start of the slide-out until the panel is shown again.
     */
    private boolean dismissing;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the layout params are set by hand to span the width and sit
        // at the bottom.
        panel = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pickerview_options, null);
        panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheel = (WheelView) panel.findViewById(R.id.options1);
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedOption = index;
            }
        });

        panel.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    // Reports the last index the wheel announced; if the wheel was never turned,
                    // this is the 0 set by setPicker.
                    optionsSelectListener.onOptionsSelect(selectedOption, 0, 0);
                }
                dismiss();
            }
        });
        panel.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<String> optionsItems) {
        wheel.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        // A new list restarts the choice at item 0, so no index from an older, longer list
        // survives.
        selectedOption = 0;
    }

    public void setCyclic(boolean cyclic) {
        wheel.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private boolean isShowing() {
        // The panel has a parent only between show and the delayed removal in dismiss.
        return panel.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            // A second show while on screen does nothing, instead of adding the already-attached
            // panel again.
            return;
        }
        // Clears the flag left by a previous dismiss, so this showing can be dismissed later.
        dismissing = false;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(panel);
        panel.startAnimation(AnimationUtils.loadAnimation(activity,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    /**
     * Slides the panel out, then takes it off the screen and reports the dismissal.
     */
    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        // Set before animating, so confirm or cancel tapped during the slide-out returns early.
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(activity,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        panel.startAnimation(out);
        // Removal waits for the animation's length so the slide-out is seen. After it, the panel
        // has no parent again and show can reattach it.
        panel.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) panel.getParent()).removeView(panel);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        }, out.getDuration());
    }
}
