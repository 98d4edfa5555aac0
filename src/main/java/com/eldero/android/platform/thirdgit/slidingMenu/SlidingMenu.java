/*
 * Lays out the menu and content at fixed positions and moves them only through translationX.
 * contentOffset is the single shared position: drags write it directly, showMenu and showContent
 * animate it, and onLayout snaps it to open or closed when nothing is moving. applyOffset then
 * derives both children's translation and the menu's visibility from it. Touches go first through
 * onInterceptTouchEvent, which uses canStartDrag and the touch slop to decide whether a gesture
 * becomes a drag. onTouchEvent then follows the finger and settles by fling velocity or the
 * halfway point.
 */
package com.eldero.android.platform.thirdgit.slidingMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单：菜单（behind）在下，内容（above）在上。
 * 打开菜单时内容向右滑开，只露出 behindOffset 宽的一条；收起时内容滑回原位，菜单隐藏。
 * 允许滑动时可以用手指拖开/拖回内容，菜单打开时点一下内容即收起；
 * setSlidingEnabled(false) 后不处理任何触摸，只能通过 showMenu()/showContent() 开关。
 * 只有左侧菜单（LEFT）。
 */
public class SlidingMenu extends ViewGroup {

    /**
     * 菜单在左侧
     */
    public static final int LEFT = 0;

    /**
     * setTouchModeAbove 的取值：0 只在内容左边缘一条内能拖开菜单，1 内容任意处都能拖开，2 不能拖开
     */
    private static final int TOUCHMODE_MARGIN = 0;
    /**
     * Any value other than 0 and 2, such as 1, lets a drag start anywhere on the closed content.
     */
    private static final int TOUCHMODE_NONE = 2;

    /**
     * Width of the edge strip in margin mode, converted in the constructor; at density 2 it is 96
     * pixels.
     */
    private static final int MARGIN_THRESHOLD_DP = 48;
    private static final int ANIM_DURATION = 250;

    private View menuView;
    private View contentView;

    private boolean slidingEnabled = true;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * 菜单打开时内容仍露出的宽度
     */
    private int behindOffset;
    /**
     * 内容移动时菜单跟着移动的比例，0 为菜单不动
     */
    private float behindScrollScale = 0.33f;
    private int shadowWidth;
    private Drawable shadowDrawable;

    /**
     * Holds the target state: it is set when an open or close begins, so it can read open while
     * the content is still sliding.
     */
    private boolean menuShowing = false;
    /**
     * 内容当前向右移开的距离，0 到 getMenuWidth()
     */
    private float contentOffset = 0;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int marginThreshold;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * tracking means this gesture's DOWN could start a drag; dragging means it has passed the slop
     * and the content follows the finger.
     */
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public SlidingMenu(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        marginThreshold = (int) (MARGIN_THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置内容（上层）
     */
    public void setContent(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(contentView);
    }

    /**
     * 设置菜单（下层），菜单始终排在内容下面
     */
    public void setMenu(View view) {
        if (menuView != null) {
            removeView(menuView);
        }
        menuView = view;
        // Index 0 keeps the menu drawn beneath the content, and applyOffset gives the new menu the
        // current translation and visibility.
        addView(menuView, 0);
        applyOffset();
    }

    /**
     * 菜单的位置。这里只有左侧菜单，LEFT 是唯一可选的模式。
     */
    public void setMode(int mode) {
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * 右侧菜单露出的宽度。这里只有左侧菜单，所以这个值没有可作用的对象。
     */
    public void setSecondaryMenuOffsetRes(int resId) {
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        applyOffset();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * 打开菜单（带滑动动画）
     */
    public void showMenu() {
        menuShowing = true;
        animateTo(getMenuWidth());
    }

    /**
     * 收起菜单，显示内容（带滑动动画）
     */
    public void showContent() {
        menuShowing = false;
        animateTo(0);
    }

    private int getMenuWidth() {
        // A 1080-pixel width with a 200-pixel behindOffset gives a menu 880 wide; an offset wider
        // than the view gives 0.
        return Math.max(0, getWidth() - behindOffset);
    }

    private void animateTo(float target) {
        // Cancels any running animation and starts from the current offset, so reversing mid-slide
        // continues smoothly.
        if (animator != null) {
            animator.cancel();
        }
        if (getWidth() == 0) {
            // 还没有布局：onLayout 按 menuShowing 放好位置
            return;
        }
        animator = ValueAnimator.ofFloat(contentOffset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(a -> setContentOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setContentOffset(float offset) {
        contentOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationX(contentOffset);
        }
        if (menuView != null) {
            // With an 880-pixel menu at scale 0.33, the menu sits at -290.4 when closed and at 0
            // when fully open; scale 0 keeps it still.
            menuView.setTranslationX(-(getMenuWidth() - contentOffset) * behindScrollScale);
            // Invisible when fully closed, so it is not drawn under the content.
            menuView.setVisibility(contentOffset > 0 ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
        if (menuView != null) {
            // Same value as getMenuWidth but computed from the width measured here, since getWidth
            // is not updated until layout.
            menuView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, r - l, height);
        }
        if (menuView != null) {
            menuView.layout(0, 0, getMenuWidth(), height);
        }
        // Snaps only when nothing is moving, so a layout pass mid-drag or mid-animation does not
        // make the content jump.
        boolean moving = dragging || (animator != null && animator.isRunning());
        if (!moving) {
            contentOffset = menuShowing ? getMenuWidth() : 0;
        }
        applyOffset();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 阴影画在内容左边缘外侧、菜单之上
        if (shadowDrawable != null && shadowWidth > 0 && contentOffset > 0) {
            // An offset of 880 with a 20-pixel shadow gives bounds from 860 to 880, just left of
            // the content's edge.
            int right = (int) contentOffset;
            shadowDrawable.setBounds(right - shadowWidth, 0, right, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    /**
     * 按下的位置能否开始拖动：菜单打开时在内容上，菜单收起时按触摸模式
     */
    private boolean canStartDrag(float x) {
        if (menuShowing) {
            // When open, only touches on the exposed content strip count; touches on the menu
            // reach its children.
            return x >= contentOffset;
        }
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        // Margin mode accepts only an x within marginThreshold of the left edge.
        return touchModeAbove != TOUCHMODE_MARGIN || x <= marginThreshold;
    }

    private boolean passedSlop(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Needs horizontal travel past the slop that is also larger than vertical travel, leaving
        // vertical scrolls to the children.
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        if (animator != null) {
            animator.cancel();
        }
        // Stops parent views from taking over the rest of the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // With the menu closed the DOWN is not intercepted, so children keep their taps; a
                // later intercepted MOVE hands the rest of the gesture to onTouchEvent.
                tracking = canStartDrag(downX);
                // 菜单打开时内容上的触摸都归菜单处理（点一下即收起）
                return menuShowing && tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && passedSlop(ev)) {
                    startDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        // Once dragging, intercepting sends the rest of the gesture to onTouchEvent and the
        // children receive a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture that cannot start a drag is not consumed.
        if (!slidingEnabled || !tracking) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && passedSlop(ev)) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    // Follows the finger by the change since the last event, clamped between
                    // closed and fully open.
                    float offset = contentOffset + ev.getX() - lastX;
                    lastX = ev.getX();
                    setContentOffset(Math.max(0, Math.min(getMenuWidth(), offset)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second; a fast rightward flick opens and a fast
                    // leftward one closes, whatever the position.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    if (velocity > minFlingVelocity) {
                        showMenu();
                    } else if (velocity < -minFlingVelocity) {
                        showContent();
                    } else if (contentOffset > getMenuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing) {
                    showContent();
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag settles by position only.
                    if (contentOffset > getMenuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                endTouch();
                break;
            default:
                break;
        }
        // Consumes every event of a tracked gesture.
        return true;
    }

    private void endTouch() {
        dragging = false;
        tracking = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
