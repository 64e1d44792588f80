/*
 * Sends the HTTP DNS hooks to the DNSManager instance for the media log app id, but only while
 * MediaDNSManager is enabled. When it is disabled, the hooks do nothing, return the domain
 * unchanged, or report false.
 */
package com.talvetra.medialog.dns;

import com.talvetra.welrenix.DNSManager;

/**
 * @ClassName: DefaultMediaLogHttpDNS
 * @Description: 默认的http dns实现
 *
 */
public class DefaultMediaLogHttpDNS extends  SimpleMediaLogHttpDNS  {

	@Override
	public void domainRequestFinish(String domain, String ip, int state) {
		if(!MediaDNSManager.isEnable()) {
			return;
		}

		// A state of 0 counts as success; any other value is reported as a failure for that domain
		// and IP pair.
		if (state == 0) {
			DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).requestSucceedForDomain(domain, ip);
		} else {
			DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).requestFailedForDomain(domain, ip);
		}
	}

	@Override
	public String getDomainAnalysis(String domain) {
		if(!MediaDNSManager.isEnable()) {
			return domain;
		}
		return DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).getUsableHost(domain);
	}

	@Override
	public boolean useDomainAnalysis(String domain) {
		if(!MediaDNSManager.isEnable()) {
			return false;
		}
		return DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).useDNS(domain);
	}
	
	
}
