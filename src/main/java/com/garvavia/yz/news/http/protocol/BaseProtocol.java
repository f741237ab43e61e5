/*
 * Shared download-then-cache flow for the protocol classes. load first fetches path with
 * HttpHelper and stores any non-empty reply in a cache file named by path.hashCode(). It then
 * always reads that cache file back and passes non-empty text to the subclass parserJson. So a
 * failed download still yields the last cached reply for the same path.
 */
package com.garvavia.yz.news.http.protocol;

import com.garvavia.yz.news.http.HttpHelper;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.StringUtils;

import java.util.List;

/**
 * Description：这是一个抽象的类，抽取HomeProtocol，VedioProtocol，AboutProtocol的共性
 */
public abstract  class BaseProtocol<Data> {
	
	/**
	 * 返回解析指定的json的json的字符串，同时把数据缓存出来
	 * @param path
	 * @return
	 */
	public List<Data> load(String path){
		//从网络加载数据
		loadFromNet(path);
		
		//从缓存目录去得到数据
		String json = loadFromLocal(path);
		
		// With no cache text, load returns null rather than an empty list, so callers must check
		// for null.
		if(!StringUtils.isEmpty(json)){
			//解析json文件
			return parserJson(json);
		}else{
			return null;
		}
		
	}
	
	/**
	 * 完成json的解析的工作
	 * @param json
	 * @return
	 */
	protected abstract List<Data> parserJson(String json);
	
	/**
	 * 获取到指定的json文件，使用手机缓存文件的路径得到json
	 * @param path
	 * @return 
	 */
	public String loadFromLocal(String path) {
		// The cache name is the hash written as decimal text, so a negative hash gives a name that
		// starts with a minus sign.
		return FileUtils.getCacheFileString(path.hashCode()+"");
	}
	private   void loadFromNet(String path) {
		String json = HttpHelper.get(path);
		if(!StringUtils.isEmpty(json)){
			FileUtils.saveCacheFilePath(json, path.hashCode()+"");
		}
	}
}
