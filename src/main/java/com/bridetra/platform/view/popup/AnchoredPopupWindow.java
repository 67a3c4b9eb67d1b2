/*
 * Shows a content view as its own window through WindowManager, optionally wrapped in a
 * PopupContainer that draws a background and dismisses on back key or outside touch. Callers build
 * it with a content view, set size, focus and animation options, then call showAtLocation, which
 * builds the popup view and adds it to the window. update later changes position, size, animation
 * and flags in place, and dismiss removes the window and unwraps the content. The scroll listener
 * repositions the popup against an anchor through updateAnchorPosition and setAboveAnchor.
 */
package com.bridetra.platform.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class AnchoredPopupWindow extends ImageTipView {
	public interface OnDismissListener {
		public void onDismiss();
	}
	private Context context = null;
	private boolean dropDown;
	private View.OnTouchListener touchInterceptor;
	private boolean focusable;
	private boolean inScreen = false;
	private boolean clipping = true;
	private boolean showing;
	private boolean aboveAnchor;
	private boolean outsideTouchable = true;
	private View popupView;
	private Drawable background;
	private int animationStyle = -1;
	private int layoutMode = 0;

	/**
	 * Sizes applied to the window on show; both stay 0 until setHeight or setWidth is called.
	 */
	private int heightOverride;
	private int widthOverride;
	private int minHeight;
	private int minWidth;

	private View contentView;
	/**
	 * Last sizes requested through update; a -1 argument leaves them unchanged.
	 */
	private int lastWidth;
	private int lastHeight;
	private OnDismissListener dismissListener;

	private boolean layoutNoLimits = false;

	private Drawable aboveAnchorBackground;
	private Drawable belowAnchorBackground;
	private WeakReference<View> anchorView;
	private int xOffset;
	private int yOffset;

	private WindowManager windowManager;
	/**
	 * Size recorded in createPopupView; updateAnchorPosition uses it to test whether the popup
	 * fits below the anchor.
	 */
	private int popupHeight;
	private int popupWidth;
	/**
	 * Reused output arrays for anchor coordinates in the window and on screen, overwritten on
	 * every position calculation.
	 */
	private int[] anchorLocation = new int[2];
	private int[] screenLocation = new int[2];
	private Rect visibleFrame = new Rect();
	/**
	 * Extra drawable state merged into PopupContainer while aboveAnchor is true.
	 */
	private final int[] aboveAnchorStateSet = new int[] { android.R.attr.state_above_anchor };
	/**
	 * On anchor scroll, recomputes the position against the weakly held anchor, restyles the
	 * background for the chosen side and forces a window update that keeps the current size.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		public void onScrollChanged() {
			View anchor = anchorView.get();
			if (anchor != null && popupView != null) {
				WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView
						.getLayoutParams();
				setAboveAnchor(updateAnchorPosition(anchor, p, xOffset, yOffset));
				update(p.x, p.y, -1, -1, true);
			}
		}
	};

	/**
	 * Context and WindowManager come from the content view, so both belong to whatever context
	 * created that view; without a content view they come from the given context.
	 */
	public AnchoredPopupWindow(Context context, View contentView) {
		super(context);
		this.context = context;
		if (contentView != null) {
			this.context = contentView.getContext();
			this.windowManager = ((WindowManager) this.context
					.getSystemService("window"));
		}
		setContentView(contentView);
	}

	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	/**
	 * Ignored while showing, since the live window already holds the old view; context and
	 * WindowManager are only filled in when still missing, so the first view's context is kept.
	 */
	public void setContentView(View contentView) {
		if (isShowing()) {
			return;
		}

		this.contentView = contentView;
		if (this.context == null) {
			this.context = this.contentView.getContext();
		}
		if (this.windowManager == null) {
			this.windowManager = ((WindowManager) this.context
					.getSystemService("window"));
		}
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public void setHeight(int h) {
		this.heightOverride = h;

	}

	public void setWidth(int w) {
		this.widthOverride = w;
	}

	public boolean isShowing() {
		return this.showing;
	}

	/**
	 * Does nothing when already showing or without content. Any old anchor listener is dropped,
	 * the popup view is built, then added with the given gravity and offsets; size comes from
	 * setWidth and setHeight, so an unset size is 0. Flags come from applyFlags, as in update.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if ((isShowing()) || (this.contentView == null)) {
			return;
		}

		unregisterScrollListener();

		this.showing = true;
		this.dropDown = false;

		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		p.windowAnimations = resolveAnimationStyle();

		// Runs before width and height are written to p, so popupWidth and popupHeight record p's
		// values as they are at this point.
		createPopupView(p);

		p.x = x;
		p.y = y;
		p.format = 1;
		p.gravity = gravity;
		p.width = this.widthOverride;
		p.height = this.heightOverride;
		p.flags = applyFlags(p.flags);

		addToWindow(p);
	}

	/**
	 * Acts only on a change. Without a background there is no container to restyle; with a
	 * dedicated above-anchor drawable the background is swapped directly, otherwise
	 * refreshDrawableState makes PopupContainer rebuild its state with aboveAnchorStateSet merged
	 * in, so a state-list background can switch look.
	 */
	private void setAboveAnchor(boolean aboveAnchor) {
		if (aboveAnchor != this.aboveAnchor) {
			this.aboveAnchor = aboveAnchor;
			if (this.background == null)
				return;
			if (this.aboveAnchorBackground != null)
				if (this.aboveAnchor)
					this.popupView
							.setBackgroundDrawable(this.aboveAnchorBackground);
				else
					this.popupView
							.setBackgroundDrawable(this.belowAnchorBackground);
			else
				this.popupView.refreshDrawableState();
		}
	}

	/**
	 * Throws IllegalStateException without content, context or WindowManager. With a background
	 * the content goes into a PopupContainer at full width, keeping WRAP_CONTENT height if the
	 * content asked for it and MATCH_PARENT otherwise; without one the content itself is the
	 * window, so the container's key, touch and accessibility handling is absent.
	 */
	private void createPopupView(WindowManager.LayoutParams p) {
		if ((this.contentView == null) || (this.context == null)
				|| (this.windowManager == null)) {
			throw new IllegalStateException(
					"You must specify a valid content view by calling setContentView() before attempting to show the popup.");
		}
		if (this.background != null) {
			ViewGroup.LayoutParams layoutParams = this.contentView
					.getLayoutParams();
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			if ((layoutParams != null)
					&& (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			PopupContainer popupContainer = new PopupContainer(this.context);
			FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			popupContainer.setBackgroundDrawable(this.background);
			popupContainer.addView(this.contentView, listParams);
			this.popupView = popupContainer;
		} else {
			this.popupView = this.contentView;
		}
		this.popupWidth = p.width;
		this.popupHeight = p.height;
	}

	private void addToWindow(WindowManager.LayoutParams p) {
		p.packageName = this.context.getPackageName();
		this.windowManager.addView(this.popupView, p);
	}

	// Clears the flags this popup controls, then sets them from its current options.
	private int applyFlags(int flags) {
		// The negative mask clears every bit this method may set, so turning an option off removes
		// its bit on the next update.
		flags &= -426521;
		if (this.inScreen) {
			flags |= 32768;
		}
		// Which layout mode adds the extra bit depends on focus: mode 1 for non-focusable popups,
		// mode 2 for focusable ones.
		if (!this.focusable) {
			flags |= 8;
			if (this.layoutMode == 1) {
				flags |= 131072;
			}
		} else if (this.layoutMode == 2) {
			flags |= 131072;
		}
		if (!this.clipping) {
			flags |= 16;
		}
		if (this.layoutNoLimits) {
			flags |= 262144;
		}
		if (!this.outsideTouchable) {
			flags |= 512;
		}

		return flags;
	}

	/**
	 * Returns the style from setAnimationStyle, or 0 while it is still -1.
	 */
	private int resolveAnimationStyle() {
		if ((this.animationStyle == -1)) {
			if (this.dropDown);
			return 0;
		}
		return this.animationStyle;
	}

	// Places the popup below the anchor, or above it when there is more room there.
	private boolean updateAnchorPosition(View anchor,
			WindowManager.LayoutParams p, int xOffset, int yOffset) {
		boolean onTop = false;
		// First guess puts the popup's left at the anchor's left plus xOffset and its top just
		// under the anchor; an anchor at window y 100, height 40 and yOffset 0 gives p.y 140.
		anchor.getLocationInWindow(this.anchorLocation);
		p.x = (this.anchorLocation[0] + xOffset);
		p.y = (this.anchorLocation[1] + anchor.getHeight() + yOffset);
		p.gravity = 51;
		anchor.getLocationOnScreen(this.screenLocation);

		Rect visibleFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(visibleFrame);

		View root = anchor.getRootView();
		// Falls back when the popup would pass the visible frame's bottom or the root's right
		// edge; with popupHeight 300 and frame bottom 400, 140 + 300 = 440 overflows.
		if ((p.y + this.popupHeight > visibleFrame.bottom)
				|| (p.x + this.popupWidth - root.getWidth() > 0)) {
			int scrollX = anchor.getScrollX();
			int scrollY = anchor.getScrollY();
			Rect r = new Rect(scrollX, scrollY, scrollX + this.popupWidth
					+ xOffset, scrollY + this.popupHeight + anchor.getHeight()
					+ yOffset);
			// Asks the anchor's parents to scroll the popup area into view, then re-reads both
			// locations because the anchor may have moved.
			anchor.requestRectangleOnScreen(r, true);
			anchor.getLocationInWindow(this.anchorLocation);
			p.x = (this.anchorLocation[0] + xOffset);
			p.y = (this.anchorLocation[1] + anchor.getHeight() + yOffset);
			anchor.getLocationOnScreen(this.screenLocation);

			// Compares room below and above the anchor, using the frame read before the scroll
			// request. With screen y 100 and frame top 0, below is 400 - 100 - 40 = 260 and above
			// is 100, so the popup stays below at 140.
			int displayFrameBottom = visibleFrame.bottom
					- this.screenLocation[1] - anchor.getHeight() - yOffset;
			int displayFrameTop = this.screenLocation[1] - yOffset
					- visibleFrame.top;
			onTop = displayFrameBottom < displayFrameTop;
			if (onTop) {
				p.gravity = 83;
				// Above the anchor, y becomes the distance from the root's bottom to the anchor's
				// top, e.g. root height 800 and anchor at 600 give 200, paired with the changed
				// gravity.
				p.y = root.getHeight() - this.anchorLocation[1] + yOffset;
			} else {
				p.y = (this.anchorLocation[1] + anchor.getHeight() + yOffset);
			}
		}
		// This bit is added on every path, whichever side was chosen.
		p.gravity |= 268435456;
		return onTop;
	}

	/**
	 * No-op when not showing. The finally block resets state and notifies the listener even if
	 * removeView throws, and detaches the content from the container so the same view can take a
	 * new parent on the next show.
	 */
	public void dismiss() {
		if ((!isShowing()) || (this.popupView == null))
			return;
		unregisterScrollListener();
		try {
			this.windowManager.removeView(this.popupView);
		} finally {
			if ((this.popupView != this.contentView)
					&& ((this.popupView instanceof ViewGroup))) {
				((ViewGroup) this.popupView).removeView(this.contentView);
			}
			this.popupView = null;

			this.showing = false;
			// Writes the static flag shared with every ImageTipView instance.
			dismissed = false;

			if (this.dismissListener != null)
				this.dismissListener.onDismiss();
		}
	}

	/**
	 * A width or height of -1 keeps the current value; other sizes are stored even while hidden,
	 * then the method returns. While showing, each differing value is copied into the live params
	 * and updateViewLayout runs only if something changed or force is true; update(10, 20, -1, -1,
	 * false) with p at (10, 5) changes only y and triggers one layout update.
	 */
	public void update(int x, int y, int w, int h, boolean force) {
		if (w != -1) {
			this.lastWidth = w;
			setWidth(w);
		}

		if (h != -1) {
			this.lastHeight = h;
			setHeight(h);
		}

		if ((!isShowing()) || (this.contentView == null)) {
			return;
		}

		WindowManager.LayoutParams p = (WindowManager.LayoutParams) this.popupView
				.getLayoutParams();
		boolean update = force;

		// A negative minWidth takes precedence over lastWidth; otherwise the last requested width
		// is used, and height follows the same rule.
		int finalWidth = this.minWidth < 0 ? this.minWidth : this.lastWidth;
		if ((w != -1) && (p.width != finalWidth)) {
			this.lastWidth = finalWidth;
			p.width = this.lastWidth;
			update = true;
		}

		int finalHeight = this.minHeight < 0 ? this.minHeight : this.lastHeight;
		if ((h != -1) && (p.height != finalHeight)) {
			this.lastHeight = finalHeight;
			p.height = this.lastHeight;
			update = true;
		}

		if (p.x != x) {
			p.x = x;
			update = true;
		}
		if (p.y != y) {
			p.y = y;
			update = true;
		}

		int newAnim = resolveAnimationStyle();
		if (newAnim != p.windowAnimations) {
			p.windowAnimations = newAnim;
			update = true;
		}

		// Flags are recomputed from the current options each time, so focus or touch changes reach
		// the window on the next update.
		int newFlags = applyFlags(p.flags);
		if (newFlags != p.flags) {
			p.flags = newFlags;
			update = true;
		}

		if (update)
			this.windowManager.updateViewLayout(this.popupView, p);
	}

	/**
	 * Detaches the scroll listener from the anchor if it is still alive, and always clears
	 * anchorView.
	 */
	private void unregisterScrollListener() {
		View v = this.anchorView != null ? this.anchorView.get() : null;
		if (v != null) {
			ViewTreeObserver vto = v.getViewTreeObserver();
			vto.removeOnScrollChangedListener(this.scrollListener);
		}
		this.anchorView = null;
	}

	/**
	 * Wrapper used only when a background is set; it routes drawable state, keys, touches and
	 * accessibility through the outer popup.
	 */
	class PopupContainer extends FrameLayout {
		public PopupContainer(Context context) {
			super(context);
		}

		/**
		 * Reserves one extra slot so the above-anchor state fits into the array without resizing.
		 */
		protected int[] onCreateDrawableState(int extraSpace) {
			if (AnchoredPopupWindow.this.aboveAnchor) {
				int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

				mergeDrawableStates(drawableState,
						AnchoredPopupWindow.this.aboveAnchorStateSet);
				return drawableState;
			}
			return super.onCreateDrawableState(extraSpace);
		}

		// Dismisses the popup on a tracked back key release.
		public boolean dispatchKeyEvent(KeyEvent event) {
			boolean handled = true;
			// Only a first, non-repeated press starts tracking, so a release dismisses only after
			// a matching press; every other event on this key goes to normal dispatch.
			if (event.getKeyCode() == 4) {
				if ((event.getAction() == 0)
						&& (event.getRepeatCount() == 0)) {
					getKeyDispatcherState().startTracking(event, this);
				} else if ((event.getAction() == 1)
						&& (getKeyDispatcherState().isTracking(event))
						&& (!event.isCanceled())) {
					AnchoredPopupWindow.this.dismiss();
				} else {
					handled = super.dispatchKeyEvent(event);
				}
			} else {
				handled = super.dispatchKeyEvent(event);
			}
			return handled;
		}

		/**
		 * A touch interceptor that returns true consumes the event before any child sees it.
		 */
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if ((AnchoredPopupWindow.this.touchInterceptor != null)
					&& (AnchoredPopupWindow.this.touchInterceptor.onTouch(
							this, ev))) {
				return true;
			}

			return super.dispatchTouchEvent(ev);
		}

		/**
		 * Coordinates are relative to the container, so a press outside 0..width or 0..height
		 * dismisses, the second action code also dismisses, and everything else gets default
		 * handling.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			if ((event.getAction() == 0)
					&& ((x < 0)
							|| (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {

				AnchoredPopupWindow.this.dismiss();

			} else if (event.getAction() == 4) {

				AnchoredPopupWindow.this.dismiss();

			} else {

				return super.onTouchEvent(event);

			}
			return true;
		}

		/**
		 * Events are sent from the content view when present, so they describe the content rather
		 * than the wrapper.
		 */
		public void sendAccessibilityEvent(int eventType) {
			if (AnchoredPopupWindow.this.contentView != null)
				AnchoredPopupWindow.this.contentView
						.sendAccessibilityEvent(eventType);
			else
				super.sendAccessibilityEvent(eventType);
		}
	}
	
	
}
