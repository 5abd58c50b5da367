package com.obvevia.useragent;

/**
 * A parsed User-Agent, as a UserAgentParser returns it.
 */
public class UserAgent {
}
