/*
 * Holds one request's URL and three host strings (origin, referee, DNS) as plain mutable fields;
 * the setters do no checks, so any field is null until it is set.
 */
package com.talvetra.medialog.api.http;

/** 
 * @ClassName: RequestInfoBean 
 * @Description: 详情字段
 *
 */
public class RequestInfoBean {

	private String url;
	private String origin_host ;
	private String referee_host ;
	private String dns_host ;
	public String getDns_host() {
		return dns_host;
	}
	public String getOrigin_host() {
		return origin_host;
	}
	public String getReferee_host() {
		return referee_host;
	}
	public String getUrl() {
		return url;
	}
	public void setDns_host(String dns_host) {
		this.dns_host = dns_host;
	}
	public void setOrigin_host(String origin_host) {
		this.origin_host = origin_host;
	}
	public void setReferee_host(String referee_host) {
		this.referee_host = referee_host;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
	

}
