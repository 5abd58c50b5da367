/*
 * Contract for turning a User-Agent string into a UserAgent.
 */
package com.obvevia.useragent;

public abstract interface UserAgentParser {
	public abstract UserAgent parse(String userAgent) throws Exception;
}
