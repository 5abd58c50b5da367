package com.obvevia.text;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Build step: writes the pinyin tables that ChinesePYConvertorImpl loads into the directory given
 * as the first argument: pingying.xml for the characters of GB2312, pingying.additional.xml for
 * the other ideographs pinyin4j knows. Existing tables are kept.
 */
public class PinyinTableBuilder {

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        File main = new File(dir, "pingying.xml");
        File additional = new File(dir, "pingying.additional.xml");
        if (main.isFile() && additional.isFile()) {
            return;
        }
        dir.mkdirs();
        Map<Character, List<String>> all = readings(0x3400, 0x9FFF);
        all.putAll(readings(0xF900, 0xFAFF));
        CharsetEncoder gb2312 = Charset.forName("GB2312").newEncoder();
        Map<Character, List<String>> common = new HashMap<Character, List<String>>();
        Map<Character, List<String>> others = new HashMap<Character, List<String>>();
        for (Map.Entry<Character, List<String>> entry : all.entrySet()) {
            if (gb2312.canEncode(entry.getKey().charValue())) {
                common.put(entry.getKey(), entry.getValue());
            } else {
                others.put(entry.getKey(), entry.getValue());
            }
        }
        ChinesePYConvertorImpl.dumpTables(main.getPath(), common);
        ChinesePYConvertorImpl.dumpTables(additional.getPath(), others);
    }

    /**
     * The toneless lowercase readings of each character in the range, each once, in pinyin4j's
     * order (its first reading is the common one).
     */
    private static Map<Character, List<String>> readings(int from, int to) throws Exception {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        Map<Character, List<String>> result = new HashMap<Character, List<String>>();
        for (int c = from; c <= to; c++) {
            String[] pys = PinyinHelper.toHanyuPinyinStringArray((char) c, format);
            if (pys == null || pys.length == 0) {
                continue;
            }
            List<String> list = new ArrayList<String>();
            for (String py : pys) {
                if (!list.contains(py)) {
                    list.add(py);
                }
            }
            result.put(Character.valueOf((char) c), list);
        }
        return result;
    }
}
