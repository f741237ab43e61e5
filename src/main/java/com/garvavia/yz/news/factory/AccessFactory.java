/*
 * Fetches a news list, a news detail and a video detail as JSON over HTTP and hands the parsed
 * result to a callback. Each constructor stores the context plus exactly one callback, so an
 * instance can only serve the request method that uses that callback, and the other callback
 * fields stay null. Every request method follows the same path: a blocking GET through
 * CustomHttpURLConnection, a check for a null or empty reply or a timeout marker, parsing with
 * JsonParseUtils, then one callback call whose status argument is 1 on success and 0 otherwise.
 */
package com.garvavia.yz.news.factory;

import android.content.Context;

import com.garvavia.yz.news.bean.MainJsonBean;
import com.garvavia.yz.news.bean.NewContentJsonBean;
import com.garvavia.yz.news.bean.VedioContentJsonBean;
import com.garvavia.yz.news.inter.DateDealLiveBill;
import com.garvavia.yz.news.inter.DateDealMainJsonInterFace;
import com.garvavia.yz.news.inter.NewContentInface;
import com.garvavia.yz.news.inter.OnBaseJsonInterface;
import com.garvavia.yz.news.inter.OnIndexInterface;
import com.garvavia.yz.news.inter.OnUnchangeNewsProgramInter;
import com.garvavia.yz.news.inter.PhotoInterFace;
import com.garvavia.yz.news.inter.VedioContentInface;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类主要用于http请求数据
 */
public class AccessFactory {
	/**
	 * Receives the results of getNewsDetialInfo and is set only by the DateDealMainJsonInterFace
	 * constructor.
	 */
	private DateDealMainJsonInterFace mDateDealMainJsonInterFace;
    private OnBaseJsonInterface  mBaseJsonInterface;
    private OnIndexInterface mOnIndexInterface;
    /**
     * Receives the results of getNewsDetial and is set only by the NewContentInface constructor,
     * just as mVedioContentInface is set only by the VedioContentInface constructor and serves
     * getVedioDetial.
     */
    private NewContentInface mNewContentInface;
    private VedioContentInface mVedioContentInface;
    private PhotoInterFace mPhotoInterFace;
    private OnUnchangeNewsProgramInter mOnUnchangeNewsProgramInter;
    private Context mContext ;
    private DateDealLiveBill mDateDealLiveBill;
    /**
     * 设置不带参数的本地新闻详细信息
     * @param context
     * @param onUnchangeNewsProgramInter
     */
    public  AccessFactory(Context context,OnUnchangeNewsProgramInter onUnchangeNewsProgramInter)
    {
    	 // Only mContext and this one callback are set, so calling a request method whose callback
    	 // belongs to another constructor dereferences a null field.
    	 this.mContext = context;
    	 this.mOnUnchangeNewsProgramInter = onUnchangeNewsProgramInter;
    }
    /**
     * 设置视频详细信息
     * @param context
     * @param vedioContentInface
     */
    public  AccessFactory(Context context,VedioContentInface vedioContentInface)
    {
    	 this.mContext = context;
    	 this.mVedioContentInface = vedioContentInface;
    }
    /**
     * 设置首页列表
     * @param context
     * @param dateDealMainJsonInterFace
     */
    public  AccessFactory(Context context,DateDealMainJsonInterFace dateDealMainJsonInterFace)
    {
    	 this.mContext = context;
    	 this.mDateDealMainJsonInterFace = dateDealMainJsonInterFace;
    }
    /**
     * 设置新闻详细信息
     * @param context
     * @param newContentInface
     */
    public  AccessFactory(Context context,NewContentInface newContentInface)
    {
    	 this.mContext = context;
    	 this.mNewContentInface = newContentInface;
    }

    /**
     * 设置直播页返回数据
     * @param context
     * @param dateDealLiveBill
     */
   public  AccessFactory(Context context,DateDealLiveBill dateDealLiveBill)
    {
    	 this.mContext = context;
    	 this.mDateDealLiveBill = dateDealLiveBill;
    }

	/**
	 * 请求固定新闻内容详细页
	 * 请求固定新闻内容详细页的结构和首页一样
	 * @param url
	 */
	public void getNewsDetialInfo(String url) {
		// Starts empty, so every failure branch still passes a non-null, empty list.
		List<MainJsonBean> mainJsonBeans = new ArrayList<MainJsonBean>();
		// Blocks the calling thread until the reply arrives or a timeout occurs; the two null
		// arguments fill the method's varargs parameter.
		String resString = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
	
		System.out.println("登录信息："+resString);
		// A null reply (malformed URL or I/O error) and an empty body are both reported as
		// failure.
		if(resString!=null&&!resString.equals("")){
			// These must match exactly the marker strings CustomHttpURLConnection returns for
			// socket and connect timeouts.
			if(resString.equals("socket请求超时")||resString.equals("网络请求超时"))
			{
				mDateDealMainJsonInterFace.setMainJsonBean(mainJsonBeans, 0, 0);
			}else
			{
				 mainJsonBeans = JsonParseUtils.getMainJson(resString);
				 // Success needs at least one parsed item, so a reply that parses to an empty list
				 // still gives status 0; the third argument is 0 in every branch.
				 if(mainJsonBeans.size()>0){
					 mDateDealMainJsonInterFace.setMainJsonBean(mainJsonBeans, 1, 0);
				 }else
				 {
					 mDateDealMainJsonInterFace.setMainJsonBean(mainJsonBeans, 0, 0);
				 }
			}
		}else
		{
			mDateDealMainJsonInterFace.setMainJsonBean(mainJsonBeans, 0, 0);
		}
		
	}
	/**
	 * 新闻详细页
	 * @param url
	 */
	public void getNewsDetial(String url) {
		// Passed as-is on a network failure, so the callback gets an empty bean rather than null
		// in that case.
		NewContentJsonBean mNewContentJsonBean = new NewContentJsonBean();
		String resString = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
	
		System.out.println("登录信息："+resString);
		if(resString!=null&&!resString.equals("")){
			if(resString.equals("socket请求超时")||resString.equals("网络请求超时"))
			{
				mNewContentInface.setNewsContents(mNewContentJsonBean, 0);
			}else
			{
				 mNewContentJsonBean = JsonParseUtils.getNewsDetial(resString);
				 // If parsing returns null, the else branch passes that null with status 0, so the
				 // callback must accept a null bean.
				 if(mNewContentJsonBean!=null){
					 mNewContentInface.setNewsContents(mNewContentJsonBean, 1);
				 }else
				 {
					 mNewContentInface.setNewsContents(mNewContentJsonBean, 0);
				 }
			}
		}else
		{
			mNewContentInface.setNewsContents(mNewContentJsonBean, 0);
		}
	}
	
	/**
	 * 视频点播内页
	 * @param url
	 */
	public void getVedioDetial(String url) {
		// Same flow as getNewsDetial: an empty bean on network failure, a possibly null bean from
		// a failed parse, and status 1 only for a non-null parse result.
		VedioContentJsonBean mVedioContentJsonBean = new VedioContentJsonBean();
		String resString = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
	
		System.out.println("登录信息："+resString);
		if(resString!=null&&!resString.equals("")){
			if(resString.equals("socket请求超时")||resString.equals("网络请求超时"))
			{
				mVedioContentInface.setVedioContentInface(mVedioContentJsonBean, 0);
			}else
			{
				 mVedioContentJsonBean = JsonParseUtils.getVedioDetial(resString);
				 if(mVedioContentJsonBean!=null){
					 mVedioContentInface.setVedioContentInface(mVedioContentJsonBean, 1);
				 }else
				 {
					 mVedioContentInface.setVedioContentInface(mVedioContentJsonBean, 0);
				 }
			}
		}else
		{
			mVedioContentInface.setVedioContentInface(mVedioContentJsonBean, 0);
		}
		
	}
}
