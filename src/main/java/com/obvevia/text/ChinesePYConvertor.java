/*
 * Maps a character to its pinyin readings, or a string to space-separated pinyin.
 */
package com.obvevia.text;

import java.util.List;

public interface ChinesePYConvertor {
    public List<String> getPingYing(char c);
    public String getPingYingString(char c);
    public String getPingYing(String s);

}
