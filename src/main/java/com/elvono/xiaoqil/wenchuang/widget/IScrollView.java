/*
 * A ScrollView that attaches or removes the overscroll library's bounce decorator according to a
 * rebound mode, and passes scroll changes to an optional listener. REBOUND_OPEN keeps the
 * decorator attached and REBOUND_CLOSE detaches it. In REBOUND_AUTO, onScrollChanged attaches it
 * once the scroll offset passes half the view height recorded in onLayout, and removes it
 * otherwise. enableScroll changes the mode at runtime.
 */
package com.elvono.xiaoqil.wenchuang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class IScrollView extends ScrollView
{
	private OnScrollChangeListener mScrollChangeListener;
	private IOverScrollDecor mScrollDecor;

	/**
	 * The last laid-out height. It is 0 before the first layout, so in AUTO mode any positive
	 * offset attaches the decorator until layout runs.
	 */
	private int mViewHeight;
	//定义状态，默认回弹打开
	public static final int REBOUND_AUTO = 1;//自动（根据滚动位置）
	public static final int REBOUND_CLOSE = 2;//强制关闭
	public static final int REBOUND_OPEN = 3;//强制打开
	/**
	 * The default is open, so every constructor attaches the decorator.
	 */
	private int mReboundState = REBOUND_OPEN;

	public IScrollView(Context context)
	{
		super(context);
		init();
	}

	public IScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public IScrollView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		// Field initializers run before init() is called, so in the constructors mReboundState is
		// always REBOUND_OPEN here.
		if (mReboundState == REBOUND_OPEN)
		{
			if (mScrollDecor == null)
			{
				mScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this);
			}
		}
		else if (mReboundState == REBOUND_CLOSE)
		{
			if (mScrollDecor != null)
			{
				mScrollDecor.detach();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		//获取显示高度
		mViewHeight = getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollChangeListener != null)
		{
			// The listener is told about the scroll before the rebound state is updated.
			mScrollChangeListener.onScroll(l, t, oldl, oldt);
		}
		//动态设置状态
		switchState(t);
	}

	private void switchState(int t)
	{
		if (mReboundState == REBOUND_AUTO)
		{
			// For a height of 800, t = 401 attaches the decorator and t = 400 detaches it.
			if (t > mViewHeight / 2)
			{
				if (mScrollDecor == null)
				{
					mScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this);
				}
			}
			else
			{
				if (mScrollDecor != null)
				{
					mScrollDecor.detach();
					// The reference is cleared so that a later scroll past the midpoint attaches a
					// new decorator.
					mScrollDecor = null;
				}
			}
		}
		else if (mReboundState == REBOUND_OPEN)
		{
			if (mScrollDecor == null)
			{
				mScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this);
			}
		}
		else if (mReboundState == REBOUND_CLOSE)
		{
			if (mScrollDecor != null)
			{
				mScrollDecor.detach();
			}
		}
	}

	public void enableScroll(int state)
	{
		// REBOUND_AUTO takes no action here; the next scroll event decides.
		mReboundState = state;
		if (mReboundState == REBOUND_CLOSE)
		{
			if (mScrollDecor != null)
			{
				mScrollDecor.detach();
				mScrollDecor = null;
			}
		}
		else if (mReboundState == REBOUND_OPEN)
		{
			if (mScrollDecor == null)
			{
				mScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this);
			}
		}
	}

	public void setScrollChangeListener(OnScrollChangeListener scrollChangeListener)
	{
		mScrollChangeListener = scrollChangeListener;
	}

	/**
	 * 添加监听
	 */
	public interface OnScrollChangeListener
	{
		void onScroll(int l, int t, int oldl, int oldt);
	}
}
