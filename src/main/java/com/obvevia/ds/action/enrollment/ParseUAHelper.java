/*
 * Guesses a phone's manufacturer and model from a User-Agent string held in the public UA field,
 * searching it for fixed brand patterns with Apache ORO Perl5 regexes. Both methods test patterns
 * in a fixed order and return the first hit, so a string containing both "Nokia" and "MOT" yields
 * nokia. An empty UA or no match gives null.
 */
package com.obvevia.ds.action.enrollment;

import org.apache.commons.lang.StringUtils;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class ParseUAHelper {
	/**
	 * Read on each call, so reassigning it changes what later calls parse.
	 */
	public String UA = "";
	
	/**
	 * Being private, the no-argument constructor leaves only the UA-taking one for outside
	 * callers.
	 */
	private ParseUAHelper() {
		
	}
	
	public ParseUAHelper(String UA) {
		this.UA = UA;
	}
	
	public String getManufacturer() throws Exception {
		
		if (StringUtils.isEmpty(this.UA)) {
			return null;
		}
		//"(N|n)okia"生成一个模式对象。 
		String nokiaEx = "(N|n)okia";
		// Only the Nokia test accepts a lowercase first letter; the other brand tests are
		// case-sensitive substring searches, so "samsung" in lower case is not recognized.
		PatternCompiler  nokiaCompiler    = new Perl5Compiler();
		Pattern nokiaPattern     = nokiaCompiler.compile( nokiaEx );
		
		//变量明匹配器对象 
		PatternMatcher  nokiaMatcher     = new Perl5Matcher();
		boolean nokiaBoo = nokiaMatcher.contains(UA, nokiaPattern);
		if (nokiaBoo) {
			return "nokia";
		}
		
		String motoEx = "MOT";
		PatternCompiler  motoCompiler    = new Perl5Compiler();
		Pattern motoPattern     = motoCompiler.compile(motoEx);
		
		//变量明匹配器对象 
		PatternMatcher  motoMatcher     = new Perl5Matcher();
		boolean motoBoo = motoMatcher.contains(UA, motoPattern);
		if (motoBoo) {
			return "motorola";
		}
		
		String sonEriEx = "SonyEricsson";
		PatternCompiler  sonEriCompiler    = new Perl5Compiler();
		Pattern sonEriPattern     = sonEriCompiler.compile(sonEriEx);
		
		//变量明匹配器对象 
		PatternMatcher  sonEriMatcher     = new Perl5Matcher();
		boolean sonEriBoo = sonEriMatcher.contains(UA, sonEriPattern);
		if (sonEriBoo) {
			return "sonyEricsson";
		}
		
		// SAMSUNG
		String samsungEx = "SAMSUNG";
		PatternCompiler  samsungCompiler    = new Perl5Compiler();
		Pattern samsungPattern     = samsungCompiler.compile(samsungEx);
		
		//变量明匹配器对象 
		PatternMatcher  samsungMatcher     = new Perl5Matcher();
		boolean samsungBoo = samsungMatcher.contains(UA, samsungPattern);
		if (samsungBoo) {
			return "samsung";
		}
		 
		//LG
		String lgEx = "LGE";
		PatternCompiler  lgCompiler    = new Perl5Compiler();
		Pattern lgPattern     = lgCompiler.compile(lgEx);
		
		//变量明匹配器对象 
		PatternMatcher  lgMatcher     = new Perl5Matcher();
		boolean lgBoo = lgMatcher.contains(UA, lgPattern);
		if (lgBoo) {
			return "lg";
		}
		 
		// Panasonic
		String panasonicEx = "Panasonic";
		PatternCompiler  panasonicCompiler    = new Perl5Compiler();
		Pattern panasonicPattern     = panasonicCompiler.compile(panasonicEx);
		
		//变量明匹配器对象 
		PatternMatcher  panasonicMatcher     = new Perl5Matcher();
		boolean panasonicBoo = panasonicMatcher.contains(UA, panasonicPattern);
		if (panasonicBoo) {
			return "panasonic";
		}
		return null;
	}
	
	public String getModel() throws Exception {
		
		if (StringUtils.isEmpty(this.UA)) {
			return null;
		}
		//"(N|n)okia生成一个模式对象。 
		String nokiaEx = "(n|N)okia(([0-9]{4})|((e|E)[0-9]{2}i?)|((n|N)[0-9]{2,3}))";
		// Accepted Nokia model forms: four digits, E plus two digits with an optional i, or N plus
		// two or three digits; contains() finds the first such match anywhere in the UA.
		PatternCompiler  nokiaCompiler    = new Perl5Compiler();
		Pattern nokiaPattern     = nokiaCompiler.compile(nokiaEx);
		
		//变量明匹配器对象 
		PatternMatcher  nokiaMatcher     = new Perl5Matcher();
		boolean nokiaBoo = nokiaMatcher.contains(UA, nokiaPattern);
		if (nokiaBoo) {
			MatchResult result = nokiaMatcher.getMatch();
			String model = result.toString();
			// Everything after the first "a" is kept, e.g. the match "NokiaE61i" yields "E61i".
			model = model.substring(model.indexOf("a") + 1, model.length());
			return model;
		}
		
		String motoEx = "MOT-(V[0-9]{1,3}|A[0-9]{3,4}|E[0-9]{3,4}|L[0-9]{1})";
		PatternCompiler  motoCompiler    = new Perl5Compiler();
		Pattern motoPattern     = motoCompiler.compile(motoEx);
		
		//变量明匹配器对象 
		PatternMatcher  motoMatcher     = new Perl5Matcher();
		boolean motoBoo = motoMatcher.contains(UA, motoPattern);
		if (motoBoo) {
			MatchResult result = motoMatcher.getMatch();
			String model = result.toString();
			// The text after the hyphen is the model, e.g. "MOT-V3" yields "V3".
			model = model.substring(model.indexOf("-") + 1, model.length());
			return model;
		}
		
		String sonEriEx = "SonyEricsson((Z|z|W|w|P|p|S|s|V|v|D|d|K|k|M|m|T|t)[0-9]{3}[a-z]?)";
		PatternCompiler  sonEriCompiler    = new Perl5Compiler();
		Pattern sonEriPattern     = sonEriCompiler.compile(sonEriEx);
		
		//变量明匹配器对象 
		PatternMatcher  sonEriMatcher     = new Perl5Matcher();
		boolean sonEriBoo = sonEriMatcher.contains(UA, sonEriPattern);
		if (sonEriBoo) {
			MatchResult result = sonEriMatcher.getMatch();
			String model = result.toString();
			// "sson" first ends at index 12 of "SonyEricsson", so "SonyEricssonK750i" yields
			// "K750i".
			model = model.substring(model.indexOf("sson") + 4, model.length());
			return model;
		}
		 
		// Brands that getManufacturer recognizes but this method has no pattern for, such as
		// Samsung, LG and Panasonic, get null here.
		return null;
	}
}
