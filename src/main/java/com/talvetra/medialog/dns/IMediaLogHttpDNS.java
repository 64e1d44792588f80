package com.talvetra.medialog.dns;

/**
 * @ClassName: IMediaLogHttpDNS
 * @Description: http dns劫持监听器
 *
 */
public interface IMediaLogHttpDNS {
	
	/**
	 * 当请求完成后，调用。用于保存固定ip请求数据
	 * @param domain
	 * @param ip
	 */
	public void domainRequestFinish(String domain, String ip, int state);
	
	/**
	 * 返回实际使用的ip
	 * @param domain
	 * @return 不使用http dns， 返回域名即可；实际请求，为使用的ip即可。
	 */
	public String getDomainAnalysis(String domain);
	
	
	/**
	 * 判断是否使用 http dns ，如果返回true，套用getDomainAnalysis查询实际使用的ip，否则不套用即可。
	 * @param domain
	 * @return
	 */
	public boolean useDomainAnalysis(String domain);
	
	
}
