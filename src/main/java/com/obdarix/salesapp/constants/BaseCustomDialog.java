/*
 * Shows a caller-supplied view in a Dialog with no title bar and a transparent window background,
 * through four constructors that size and place it differently. Two of them slide the view in (up
 * from the bottom or down from the top) and register this object as the animation listener, whose
 * callbacks do nothing. The owning activity is held weakly, so showCustomDialog can skip showing
 * once it is gone or finishing. Back presses close the dialog only while isCancellable is true.
 */
package com.obdarix.salesapp.constants;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdarix.salesapp.BaseActivity;
import com.obdarix.salesapp.R;
import com.obdarix.salesapp.webaccess.Preferences;

import java.lang.ref.WeakReference;

public class BaseCustomDialog extends Dialog implements Animation.AnimationListener {

    /**
     * Read by onBackPressed; the constructors that take a flag replace this default.
     */
    boolean isCancellable = true;
    private WeakReference<BaseActivity> baseActivity;
    private Preferences preferences;

    public BaseCustomDialog(Context context, View view, int style)
    {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        preferences =new Preferences(context);
        // The width is the stored device width minus 40: 680 when nothing is stored (720 - 40),
        // 1040 for a stored 1080. The height wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(preferences.getIntFromPreference(preferences.DEVICE_WIDTH,720)-40,ViewGroup.LayoutParams.WRAP_CONTENT));
        this.isCancellable = isCancellable;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
        view.setVisibility(View.VISIBLE);
    }

    public BaseCustomDialog(Context context, View view, int width, int height, boolean isCancellable)
    {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // Anchors the dialog to the bottom edge, shifted 95 pixels horizontally, to match the
        // slide-up animation.
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.x = 95;
        wmlp.y = 0;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(view, new ViewGroup.LayoutParams(width, height));
        this.isCancellable = isCancellable;
        baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.slideup);
        mAnimation.setAnimationListener(this);
        view.startAnimation(mAnimation);
        view.setVisibility(View.VISIBLE);
    }

    public BaseCustomDialog(Context context, View view,boolean isCancellable)
    {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(view);
        this.isCancellable = isCancellable;
        preferences =new Preferences(context);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        // Narrow screens get smaller offsets. With the default 720 the offsets are 90; with a
        // stored 1080 they are 130.
        if(preferences.getIntFromPreference(preferences.DEVICE_WIDTH,720)<800){
            wmlp.x = 90;
            wmlp.y = 90;
        }else {
            wmlp.x = 130;
            wmlp.y = 130;
        }
        baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.slidedown);
        mAnimation.setAnimationListener(this);
        view.startAnimation(mAnimation);
        view.setVisibility(View.VISIBLE);
    }


    public BaseCustomDialog(Context context, View view, int width, int height)
    {
        // Delegates with isCancellable set to true, then builds the weak reference again from the
        // same context.
        this(context, view, width, height, true);
        baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
    }

    @Override
    public void onBackPressed()
    {
        // When the dialog is not cancellable the back press is consumed and the dialog stays open.
        if (isCancellable)
        {
            super.onBackPressed();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel)
    {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void showCustomDialog()
    {
        try
        {
            // Showing a dialog for an activity that was collected or is finishing can fail, so
            // show is only called while the activity is still live.
            if(baseActivity.get() != null && !baseActivity.get().isFinishing())
            {
                show();
            }
        }
        catch (Exception e)
        {
            // Any exception from show is printed and swallowed, so the caller gets no signal that
            // the dialog did not appear.
            e.printStackTrace();
        }
    }

    /**
     * This empty callback and the two below exist only to satisfy AnimationListener.
     */
    public void onAnimationEnd(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
