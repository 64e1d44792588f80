/*
 * Each hook does nothing: no result is recorded, resolution yields null, and useDomainAnalysis is
 * false, so resolved IPs are never used.
 */
package com.talvetra.medialog.dns;

/**
 * @ClassName: SimpleMediaLogHttpDNS
 * @Description: 简单的http dns实现
 *
 */
public class SimpleMediaLogHttpDNS implements IMediaLogHttpDNS {


	@Override
	public void domainRequestFinish(String domain, String ip, int state) {

	}


	@Override
	public String getDomainAnalysis(String domain) {
		return null;
	}

	@Override
	public boolean useDomainAnalysis(String domain) {
		return false;
	}
}
