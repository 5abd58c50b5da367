/*
 * Converts Chinese characters to pinyin using a static map from each character to its readings,
 * shared by every instance. The first construction fills the map from two XML resources read with
 * XMLDecoder, and entries from the second replace those from the first on shared keys. Later
 * constructions skip loading because the map is then non-empty. String conversion takes each
 * character's first reading and puts spaces around Chinese characters. Static helpers rebuild the
 * map from raw text files and write it out with XMLEncoder, and main uses them to produce the
 * supplementary table of characters missing from the primary source.
 */
package com.obvevia.text;

import com.funambol.framework.tools.beans.BeanException;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ChinesePYConvertorImpl implements ChinesePYConvertor {

    /**
     * Keyed by single character; each value lists its readings, and the first one is the default
     * that getPingYingString returns.
     */
    private static Map<Character, List<String>> tables = new HashMap<Character, List<String>>();

    public ChinesePYConvertorImpl() throws FileNotFoundException {
        super();
        // Locking the map means concurrent first constructions load the tables only once.
        synchronized (ChinesePYConvertorImpl.tables) {
            // If both resources decode to empty maps, the table stays empty and the next
            // construction tries again.
            if (tables.isEmpty()) {
                tables.putAll(this.load("pingying.xml"));
                tables.putAll(this.load("pingying.additional.xml"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<Character, List<String>> load(String filename) throws FileNotFoundException {
        Object bean = null;
        XMLDecoder decoder = new XMLDecoder(this.getClass().getClassLoader().getResourceAsStream(filename));
        bean = decoder.readObject();
        decoder.close();
        // A null root object gives an empty map, so putAll still works.
        if (bean == null) {
            return new HashMap<Character, List<String>>();
        }
        return (Map<Character, List<String>>)bean;
    }

    /**
     * Reads a file in the "Unicode" charset where each line holds Chinese text followed by
     * space-separated pinyin, and keeps only the single-character entries.
     */
    protected Map<Character, List<String>> loadTablesFromProperties() throws UnsupportedEncodingException, IOException {
        Map<Character, List<String>> result = new HashMap<Character, List<String>>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("D:/Work/Code/OTAS-DS-Workspace/OTAS-DS-Web/src/winpy.txt"), "Unicode"));
        String line = reader.readLine();
        while (line != null) {
            char[] chars = line.toCharArray();
            int index = 0;
            // Finds the first character below 0xFF, and everything before it is the Chinese part;
            // if there is none, index stays 0, the Chinese part is empty and the line is skipped.
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] < 0xFF) {
                    index = i;
                    break;
                }
            }
            String chinese = new String(chars, 0, index);
            String pingyingString = new String(chars, index, chars.length - index);
            boolean isWord = (chinese.length() > 1);
            List<String> pingying = new ArrayList<String>();
            StringTokenizer tokenizer = new StringTokenizer(pingyingString.trim(), " ");
            while (tokenizer.hasMoreTokens()) {
                pingying.add(tokenizer.nextToken());
            }
            // Multi-character words are dropped, so the line "重 chong zhong" splits at the space
            // and gives 重 mapped to [chong, zhong].
            if (!isWord && chinese.length() > 0) {
                result.put(new Character(chinese.charAt(0)), pingying);
            }
            line = reader.readLine();
        }
        reader.close();
        return result;
    }

    @SuppressWarnings("unchecked")
    public static Map<Character, List<String>> loadTablesFromFile() throws Exception {
        Map<Character, List<String>> result = new HashMap<Character, List<String>>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("c:/temp/py/all.txt"),
                "GB18030"));

        String line = reader.readLine();
        String pingying = null;
        while (line != null) {
            if (line.trim().length() == 0) {
                line = reader.readLine();
                continue;
            }
            line = line.trim();
            char c = line.charAt(0);
            if (c < 0x80) {
                pingying = line;
                int index = line.indexOf(" ");
                // An ASCII line with no space lists no characters and is skipped, but pingying
                // keeps the whole line for any continuation lines that follow.
                if (index <= 0) {
                    line = reader.readLine();
                    continue;
                }
                pingying = line.substring(0, index).trim();
                // The remainder keeps its leading space, which the loop below skips as blank.
                line = line.substring(index, line.length());
            }
            // Each non-blank character gets the current reading added once; for example, the lines
            // "chong 重虫" then "zhong 中重" give 重 mapped to [chong, zhong].
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                String chStr = new Character(ch) + "";
                chStr = chStr.trim();
                if (chStr.length() == 0) {
                    continue;
                }
                if (ch < 0xFF) {
                    System.out.println("Error");
                }
                List<String> pyList = result.get(new Character(ch));
                if (pyList == null) {
                    pyList = new ArrayList<String>();
                    result.put(new Character(ch), pyList);
                }
                boolean containIt = false;
                // Duplicates are found case-insensitively, so the first spelling seen is kept.
                for (String py : pyList) {
                    if (pingying.equalsIgnoreCase(py)) {
                        containIt = true;
                        break;
                    }
                }
                if (!containIt) {
                    pyList.add(pingying);
                }

            }
            line = reader.readLine();
        }
        reader.close();
        // Besides returning the map, this also writes it to a fixed path.
        ChinesePYConvertorImpl.dumpTables("c:/temp/pingying.xml", result);
        return result;
    }

    @SuppressWarnings("unchecked")
    protected static void dumpTables(String file, Map<Character, List<String>> result) {
        try {
            XMLEncoder encoder = null;
            try {
                encoder = new XMLEncoder(new FileOutputStream(file));
                encoder.writeObject(result);

            } catch (IOException e) {
                String msg = "Bean saving (" + file + ") failed: " + e.getMessage();
                throw new BeanException(msg, e);

            } finally {
                if (encoder != null) {
                    encoder.close();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Returns null for characters with no entry, and startWith relies on that for its fallback.
     */
    public List<String> getPingYing(char c) {
        return tables.get(new Character(c));
    }

    /**
     * Falls back to the character itself, so Latin letters and digits pass through unchanged.
     */
    public String getPingYingString(char c) {
        List<String> pys = tables.get(new Character(c));
        if (pys != null && !pys.isEmpty()) {
            return pys.get(0);
        }
        return new String(new char[] { c });
    }

    public String getPingYing(String s) {
        // Null or blank input is returned as it is, without trimming.
        if (s == null || s.trim().length() == 0) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // A space goes before a Chinese character only when it follows a character below 0xff;
            // together with the space after each Chinese character, "中华China人" becomes "zhong hua
            // China ren".
            if (i > 0 && chars[i - 1] < 0xff && chars[i] > 0xff) {
                // enCharacter --> Chinese Character
                buffer.append(' ');
            }
            String py = getPingYingString(chars[i]);
            buffer.append(py);
            if (chars[i] > 0xff) {
                buffer.append(' ');
            }
        }
        String result = new String(buffer);
        // The trim drops the space added after a final Chinese character.
        return result.trim();
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        try {
            ChinesePYConvertor py = new ChinesePYConvertorImpl();
            Map<Character, List<String>> part1 = ChinesePYConvertorImpl.loadTablesFromFile();
            // This is the static table itself, not a copy.
            Map<Character, List<String>> part2 = tables;
            Map<Character, List<String>> missingInPart1 = new HashMap<Character, List<String>>();
            for (Character c : part2.keySet()) {
                if (!part1.containsKey(c)) {
                    missingInPart1.put(c, part2.get(c));
                }
            }
            dumpTables("c:/temp/pingying.additional.xml", missingInPart1);

            List<String> result = py.getPingYing('重');
            System.out.println(result);
            String s = py.getPingYing("中华人民共和国");
            System.out.println(s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
