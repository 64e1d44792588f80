/*
 * A two-method hook: it maps a host to an address to try, then receives the outcome of the request
 * made through that host and address.
 */
package com.talvetra.momomediaext.interfaces;

/**
 * The app's own resolver for the SDK's hosts: the address to use for a host (null: the host
 * itself), and the outcome of a request made through it.
 */
public interface IMMLiveDomainAnalysis {

    String getDomainAnalysis(String host);

    void domainRequestFinish(String host, String ip, int state);
}
