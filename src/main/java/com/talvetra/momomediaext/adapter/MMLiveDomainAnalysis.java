/*
 * No-op IMMLiveDomainAnalysis: getDomainAnalysis always returns null, and domain request
 * completions are ignored.
 */
package com.talvetra.momomediaext.adapter;

import com.talvetra.momomediaext.interfaces.IMMLiveDomainAnalysis;

public class MMLiveDomainAnalysis implements IMMLiveDomainAnalysis {
    @Override
    public String getDomainAnalysis(String ip) {
        return null;
    }

    @Override
    public void domainRequestFinish(String ip, String hostName, int isIpAdd) {

    }
}
