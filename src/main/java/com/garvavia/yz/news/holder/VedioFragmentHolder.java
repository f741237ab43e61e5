/*
 * Holder typed on BaseBean whose initView returns no view and whose refreshView does nothing.
 */
package com.garvavia.yz.news.holder;

import android.view.View;

import com.garvavia.yz.news.bean.BaseBean;

public class VedioFragmentHolder extends BaseHolder<BaseBean>{

	@Override
	protected View initView() {
		
		return null;
	}

	@Override
	public void refreshView() {
		
	}

}
