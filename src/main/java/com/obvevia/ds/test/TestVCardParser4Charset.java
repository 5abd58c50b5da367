/*
 * Runs JUnit 3 tests of charset handling for vCard and WBXML input, mostly printing intermediate
 * results rather than comparing them to expected values. One test converts hand-built byte arrays
 * between UCS-2, UTF-8, ISO-8859-1 and GBK; one feeds a hand-assembled WBXML buffer to
 * WBXMLTools.wbxmlToXml; two turn GBK-labelled vCard bytes into text and pass UTF-8 bytes of a
 * vCard to VcardParser. The tests share no fields, so they can run in any order. The only
 * assertions are non-null checks, so a test fails only when a call throws or returns null.
 */
package com.obvevia.ds.test;

import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.parser.VcardParser;
import com.funambol.foundation.pdi.utils.SourceUtils;
import com.funambol.foundation.pdi.utils.VCardCanonizer;
import com.funambol.framework.core.Sync4jException;
import com.funambol.framework.server.error.ServerException;
import com.funambol.framework.tools.WBXMLTools;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.apache.commons.codec.net.QuotedPrintableCodec;

/**
 * JUnit 3 test case: the runner finds every public void method whose name starts with "test" by
 * reflection and runs each one on a fresh instance.
 */
public class TestVCardParser4Charset extends TestCase {

    /**
     * Only delegates to TestCase; no fixture is built here, and each test creates its own input.
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Has no assertion, so it passes whenever no encoding step throws; an unsupported charset name
     * would surface as UnsupportedEncodingException.
     */
    public void testUCS2String() throws Exception {
        // Decodes and encodes the same contents with several charsets and prints the results
        final String charset = "ISO-10646-UCS-2";
        // Holds 51 bytes, an odd count, so under UCS-2's two-byte units the last byte has no
        // partner to pair with.
        byte[] bytes = new byte[]{
                0x42, 0x45, 0x47, 0x49, 0x4e, 0x3a, 0x56, 0x43, 0x41, 0x52, 0x44, 0x0d, 0x0a, 0x56, 0x45, 0x52,
                0x53, 0x49, 0x4f, 0x4e, 0x3a, 0x32, 0x2e, 0x31, 0x0d, 0x0a, 0x4e,
                0x3b, 0x43, 0x48, 0x41,
                0x52, 0x53, 0x45, 0x54, 0x3d, 0x55, 0x43, 0x53, 0x2d, 0x32, 0x3a,
                0x6d, 0x4B, (byte) 0xef, (byte) 0xbf, (byte) 0xbd, (byte) 0xef, (byte) 0xbf, (byte) 0xbd, 0x4E
        };
        // Decodes the whole array as UCS-2, pairing consecutive bytes into 16-bit units, so
        // single-byte ASCII text is not read back one character per byte.
        String result = new String(bytes, charset);
        System.out.println(result);
        
        // Holds the same 9 bytes as the tail of the array above, so the two printed results can be
        // compared side by side.
        byte[] bytes1 = new byte[]{
        		0x6d, 0x4B, (byte) 0xef, (byte) 0xbf, (byte) 0xbd, (byte) 0xef, (byte) 0xbf, (byte) 0xbd, 0x4E
        };
        // Decodes as UTF-8 first; a malformed sequence becomes a replacement character rather than
        // an exception.
        String test = new String(bytes1, "UTF-8");
        // Any character above U+00FF cannot be mapped to ISO-8859-1, and getBytes puts '?' in its
        // place, so the new array can differ from the original in both length and content.
        bytes1 = test.getBytes("iso8859-1");
        // Decodes the re-encoded bytes as UCS-2, pairing them two at a time, to show what survives
        // the UTF-8 to ISO-8859-1 round trip.
        result = new String(bytes1, charset);
        System.out.println(result);
        
        test = "??????";
        // Each character takes two bytes in UCS-2, so the printed array shows how a plain string
        // is laid out before it is sent as UCS-2.
        byte[] buf = test.getBytes(charset);
        System.out.println(Arrays.toString(buf));
        test = "????????";
        // '?' is ASCII, so UTF-8 encodes each one as a single byte with the same value.
        buf = test.getBytes("UTF-8");
        // Reinterprets UTF-8 bytes as GBK to show what a reader that assumes the wrong charset
        // sees; ASCII bytes decode to the same characters in both, and only multi-byte sequences
        // change.
        test = new String(buf, "GBK");
        System.out.println(test);
    }

    /**
     * Builds a WBXML message byte by byte and prints its XML form; there is no assertion, so the
     * test passes if conversion does not throw.
     */
    public void testMotoV500() throws Exception {
    	// Java zero-fills a new array, so only nonzero positions are assigned below; skipped
    	// indices such as 1, 2 and 41 stay 0x00, and those zero bytes are part of the message.
    	byte[] bytes = new byte[587];
    	bytes[0] = (byte) 0x2;
    	bytes[3] = (byte) 0x6a;
    	bytes[4] = (byte) 0x1d;
    	bytes[5] = (byte) 0x2d;
    	bytes[6] = (byte) 0x2f;
    	bytes[7] = (byte) 0x2f;
    	bytes[8] = (byte) 0x53;
    	bytes[9] = (byte) 0x59;
    	bytes[10] = (byte) 0x4e;
    	bytes[11] = (byte) 0x43;
    	bytes[12] = (byte) 0x4d;
    	bytes[13] = (byte) 0x4c;
    	bytes[14] = (byte) 0x2f;
    	bytes[15] = (byte) 0x2f;
    	bytes[16] = (byte) 0x44;
    	bytes[17] = (byte) 0x54;
    	bytes[18] = (byte) 0x44;
    	bytes[19] = (byte) 0x20;
    	bytes[20] = (byte) 0x53;
    	bytes[21] = (byte) 0x79;
    	bytes[22] = (byte) 0x6e;
    	bytes[23] = (byte) 0x63;
    	bytes[24] = (byte) 0x4d;
    	bytes[25] = (byte) 0x4c;
    	bytes[26] = (byte) 0x20;
    	bytes[27] = (byte) 0x31;
    	bytes[28] = (byte) 0x2e;
    	bytes[29] = (byte) 0x31;
    	bytes[30] = (byte) 0x2f;
    	bytes[31] = (byte) 0x2f;
    	bytes[32] = (byte) 0x45;
    	bytes[33] = (byte) 0x4e;
    	bytes[34] = (byte) 0x6d;
    	bytes[35] = (byte) 0x6c;
    	bytes[36] = (byte) 0x71;
    	bytes[37] = (byte) 0x3;
    	bytes[38] = (byte) 0x31;
    	bytes[39] = (byte) 0x2e;
    	bytes[40] = (byte) 0x31;
    	bytes[42] = (byte) 0x1;
    	bytes[43] = (byte) 0x72;
    	bytes[44] = (byte) 0x3;
    	bytes[45] = (byte) 0x53;
    	bytes[46] = (byte) 0x79;
    	bytes[47] = (byte) 0x6e;
    	bytes[48] = (byte) 0x63;
    	bytes[49] = (byte) 0x4d;
    	bytes[50] = (byte) 0x4c;
    	bytes[51] = (byte) 0x2f;
    	bytes[52] = (byte) 0x31;
    	bytes[53] = (byte) 0x2e;
    	bytes[54] = (byte) 0x31;
    	bytes[56] = (byte) 0x1;
    	bytes[57] = (byte) 0x65;
    	bytes[58] = (byte) 0x3;
    	bytes[59] = (byte) 0x39;
    	bytes[60] = (byte) 0x35;
    	bytes[61] = (byte) 0x35;
    	bytes[62] = (byte) 0x30;
    	bytes[63] = (byte) 0x38;
    	bytes[64] = (byte) 0x34;
    	bytes[65] = (byte) 0x37;
    	bytes[66] = (byte) 0x35;
    	bytes[67] = (byte) 0x31;
    	bytes[69] = (byte) 0x1;
    	bytes[70] = (byte) 0x5b;
    	bytes[71] = (byte) 0x3;
    	bytes[72] = (byte) 0x32;
    	bytes[74] = (byte) 0x1;
    	bytes[75] = (byte) 0x6e;
    	bytes[76] = (byte) 0x57;
    	bytes[77] = (byte) 0x3;
    	bytes[78] = (byte) 0x68;
    	bytes[79] = (byte) 0x74;
    	bytes[80] = (byte) 0x74;
    	bytes[81] = (byte) 0x70;
    	bytes[82] = (byte) 0x3a;
    	bytes[83] = (byte) 0x2f;
    	bytes[84] = (byte) 0x2f;
    	bytes[85] = (byte) 0x32;
    	bytes[86] = (byte) 0x31;
    	bytes[87] = (byte) 0x39;
    	bytes[88] = (byte) 0x2e;
    	bytes[89] = (byte) 0x31;
    	bytes[90] = (byte) 0x34;
    	bytes[91] = (byte) 0x32;
    	bytes[92] = (byte) 0x2e;
    	bytes[93] = (byte) 0x32;
    	bytes[94] = (byte) 0x31;
    	bytes[95] = (byte) 0x37;
    	bytes[96] = (byte) 0x2e;
    	bytes[97] = (byte) 0x31;
    	bytes[98] = (byte) 0x36;
    	bytes[99] = (byte) 0x37;
    	bytes[100] = (byte) 0x3a;
    	bytes[101] = (byte) 0x38;
    	bytes[102] = (byte) 0x30;
    	bytes[103] = (byte) 0x2f;
    	bytes[104] = (byte) 0x6f;
    	bytes[105] = (byte) 0x74;
    	bytes[106] = (byte) 0x61;
    	bytes[107] = (byte) 0x73;
    	bytes[108] = (byte) 0x64;
    	bytes[109] = (byte) 0x73;
    	bytes[110] = (byte) 0x2f;
    	bytes[111] = (byte) 0x64;
    	bytes[112] = (byte) 0x73;
    	bytes[113] = (byte) 0x3b;
    	bytes[114] = (byte) 0x6a;
    	bytes[115] = (byte) 0x73;
    	bytes[116] = (byte) 0x65;
    	bytes[117] = (byte) 0x73;
    	bytes[118] = (byte) 0x73;
    	bytes[119] = (byte) 0x69;
    	bytes[120] = (byte) 0x6f;
    	bytes[121] = (byte) 0x6e;
    	bytes[122] = (byte) 0x69;
    	bytes[123] = (byte) 0x64;
    	bytes[124] = (byte) 0x3d;
    	bytes[125] = (byte) 0x43;
    	bytes[126] = (byte) 0x39;
    	bytes[127] = (byte) 0x32;
    	bytes[128] = (byte) 0x37;
    	bytes[129] = (byte) 0x46;
    	bytes[130] = (byte) 0x36;
    	bytes[131] = (byte) 0x46;
    	bytes[132] = (byte) 0x36;
    	bytes[133] = (byte) 0x31;
    	bytes[134] = (byte) 0x35;
    	bytes[135] = (byte) 0x43;
    	bytes[136] = (byte) 0x36;
    	bytes[137] = (byte) 0x30;
    	bytes[138] = (byte) 0x39;
    	bytes[139] = (byte) 0x44;
    	bytes[140] = (byte) 0x30;
    	bytes[141] = (byte) 0x36;
    	bytes[142] = (byte) 0x38;
    	bytes[143] = (byte) 0x38;
    	bytes[144] = (byte) 0x39;
    	bytes[145] = (byte) 0x39;
    	bytes[146] = (byte) 0x38;
    	bytes[147] = (byte) 0x41;
    	bytes[148] = (byte) 0x35;
    	bytes[149] = (byte) 0x38;
    	bytes[150] = (byte) 0x31;
    	bytes[151] = (byte) 0x42;
    	bytes[152] = (byte) 0x41;
    	bytes[153] = (byte) 0x37;
    	bytes[154] = (byte) 0x43;
    	bytes[155] = (byte) 0x43;
    	bytes[156] = (byte) 0x43;
    	bytes[158] = (byte) 0x1;
    	bytes[159] = (byte) 0x1;
    	bytes[160] = (byte) 0x67;
    	bytes[161] = (byte) 0x57;
    	bytes[162] = (byte) 0x3;
    	bytes[163] = (byte) 0x33;
    	bytes[164] = (byte) 0x35;
    	bytes[165] = (byte) 0x32;
    	bytes[166] = (byte) 0x34;
    	bytes[167] = (byte) 0x31;
    	bytes[168] = (byte) 0x31;
    	bytes[169] = (byte) 0x30;
    	bytes[170] = (byte) 0x30;
    	bytes[171] = (byte) 0x31;
    	bytes[172] = (byte) 0x35;
    	bytes[173] = (byte) 0x32;
    	bytes[174] = (byte) 0x39;
    	bytes[175] = (byte) 0x30;
    	bytes[176] = (byte) 0x31;
    	bytes[177] = (byte) 0x38;
    	bytes[179] = (byte) 0x1;
    	bytes[180] = (byte) 0x56;
    	bytes[181] = (byte) 0x3;
    	bytes[182] = (byte) 0x6d;
    	bytes[183] = (byte) 0x6f;
    	bytes[184] = (byte) 0x74;
    	bytes[185] = (byte) 0x6f;
    	bytes[186] = (byte) 0x76;
    	bytes[187] = (byte) 0x35;
    	bytes[188] = (byte) 0x30;
    	bytes[189] = (byte) 0x30;
    	bytes[191] = (byte) 0x1;
    	bytes[192] = (byte) 0x1;
    	bytes[193] = (byte) 0x5a;
    	bytes[195] = (byte) 0x1;
    	bytes[196] = (byte) 0x4c;
    	bytes[197] = (byte) 0x3;
    	bytes[198] = (byte) 0x33;
    	bytes[199] = (byte) 0x33;
    	bytes[200] = (byte) 0x30;
    	bytes[201] = (byte) 0x30;
    	bytes[203] = (byte) 0x1;
    	bytes[204] = (byte) 0x1;
    	bytes[205] = (byte) 0x1;
    	bytes[208] = (byte) 0x6b;
    	bytes[209] = (byte) 0x69;
    	bytes[210] = (byte) 0x4b;
    	bytes[211] = (byte) 0x3;
    	bytes[212] = (byte) 0x31;
    	bytes[214] = (byte) 0x1;
    	bytes[215] = (byte) 0x5c;
    	bytes[216] = (byte) 0x3;
    	bytes[217] = (byte) 0x31;
    	bytes[219] = (byte) 0x1;
    	bytes[220] = (byte) 0x4c;
    	bytes[221] = (byte) 0x3;
    	bytes[222] = (byte) 0x30;
    	bytes[224] = (byte) 0x1;
    	bytes[225] = (byte) 0x4a;
    	bytes[226] = (byte) 0x3;
    	bytes[227] = (byte) 0x53;
    	bytes[228] = (byte) 0x79;
    	bytes[229] = (byte) 0x6e;
    	bytes[230] = (byte) 0x63;
    	bytes[231] = (byte) 0x48;
    	bytes[232] = (byte) 0x64;
    	bytes[233] = (byte) 0x72;
    	bytes[235] = (byte) 0x1;
    	bytes[236] = (byte) 0x6f;
    	bytes[237] = (byte) 0x3;
    	bytes[238] = (byte) 0x68;
    	bytes[239] = (byte) 0x74;
    	bytes[240] = (byte) 0x74;
    	bytes[241] = (byte) 0x70;
    	bytes[242] = (byte) 0x3a;
    	bytes[243] = (byte) 0x2f;
    	bytes[244] = (byte) 0x2f;
    	bytes[245] = (byte) 0x32;
    	bytes[246] = (byte) 0x31;
    	bytes[247] = (byte) 0x39;
    	bytes[248] = (byte) 0x2e;
    	bytes[249] = (byte) 0x31;
    	bytes[250] = (byte) 0x34;
    	bytes[251] = (byte) 0x32;
    	bytes[252] = (byte) 0x2e;
    	bytes[253] = (byte) 0x32;
    	bytes[254] = (byte) 0x31;
    	bytes[255] = (byte) 0x37;
    	bytes[256] = (byte) 0x2e;
    	bytes[257] = (byte) 0x31;
    	bytes[258] = (byte) 0x36;
    	bytes[259] = (byte) 0x37;
    	bytes[260] = (byte) 0x3a;
    	bytes[261] = (byte) 0x38;
    	bytes[262] = (byte) 0x30;
    	bytes[263] = (byte) 0x2f;
    	bytes[264] = (byte) 0x6f;
    	bytes[265] = (byte) 0x74;
    	bytes[266] = (byte) 0x61;
    	bytes[267] = (byte) 0x73;
    	bytes[268] = (byte) 0x64;
    	bytes[269] = (byte) 0x73;
    	bytes[270] = (byte) 0x2f;
    	bytes[271] = (byte) 0x64;
    	bytes[272] = (byte) 0x73;
    	bytes[274] = (byte) 0x1;
    	bytes[275] = (byte) 0x68;
    	bytes[276] = (byte) 0x3;
    	bytes[277] = (byte) 0x33;
    	bytes[278] = (byte) 0x35;
    	bytes[279] = (byte) 0x32;
    	bytes[280] = (byte) 0x34;
    	bytes[281] = (byte) 0x31;
    	bytes[282] = (byte) 0x31;
    	bytes[283] = (byte) 0x30;
    	bytes[284] = (byte) 0x30;
    	bytes[285] = (byte) 0x31;
    	bytes[286] = (byte) 0x35;
    	bytes[287] = (byte) 0x32;
    	bytes[288] = (byte) 0x39;
    	bytes[289] = (byte) 0x30;
    	bytes[290] = (byte) 0x31;
    	bytes[291] = (byte) 0x38;
    	bytes[293] = (byte) 0x1;
    	bytes[294] = (byte) 0x4f;
    	bytes[295] = (byte) 0x3;
    	bytes[296] = (byte) 0x32;
    	bytes[297] = (byte) 0x30;
    	bytes[298] = (byte) 0x30;
    	bytes[300] = (byte) 0x1;
    	bytes[301] = (byte) 0x1;
    	bytes[302] = (byte) 0x69;
    	bytes[303] = (byte) 0x4b;
    	bytes[304] = (byte) 0x3;
    	bytes[305] = (byte) 0x32;
    	bytes[307] = (byte) 0x1;
    	bytes[308] = (byte) 0x5c;
    	bytes[309] = (byte) 0x3;
    	bytes[310] = (byte) 0x31;
    	bytes[312] = (byte) 0x1;
    	bytes[313] = (byte) 0x4c;
    	bytes[314] = (byte) 0x3;
    	bytes[315] = (byte) 0x34;
    	bytes[317] = (byte) 0x1;
    	bytes[318] = (byte) 0x4a;
    	bytes[319] = (byte) 0x3;
    	bytes[320] = (byte) 0x41;
    	bytes[321] = (byte) 0x6c;
    	bytes[322] = (byte) 0x65;
    	bytes[323] = (byte) 0x72;
    	bytes[324] = (byte) 0x74;
    	bytes[326] = (byte) 0x1;
    	bytes[327] = (byte) 0x6f;
    	bytes[328] = (byte) 0x3;
    	bytes[329] = (byte) 0x63;
    	bytes[330] = (byte) 0x61;
    	bytes[331] = (byte) 0x72;
    	bytes[332] = (byte) 0x64;
    	bytes[334] = (byte) 0x1;
    	bytes[335] = (byte) 0x68;
    	bytes[336] = (byte) 0x3;
    	bytes[337] = (byte) 0x63;
    	bytes[338] = (byte) 0x61;
    	bytes[339] = (byte) 0x72;
    	bytes[340] = (byte) 0x64;
    	bytes[342] = (byte) 0x1;
    	bytes[343] = (byte) 0x4f;
    	bytes[344] = (byte) 0x3;
    	bytes[345] = (byte) 0x32;
    	bytes[346] = (byte) 0x30;
    	bytes[347] = (byte) 0x30;
    	bytes[349] = (byte) 0x1;
    	bytes[350] = (byte) 0x54;
    	bytes[351] = (byte) 0x4f;
    	bytes[353] = (byte) 0x1;
    	bytes[354] = (byte) 0x45;
    	bytes[355] = (byte) 0x4f;
    	bytes[356] = (byte) 0x3;
    	bytes[357] = (byte) 0x31;
    	bytes[358] = (byte) 0x31;
    	bytes[359] = (byte) 0x35;
    	bytes[360] = (byte) 0x37;
    	bytes[361] = (byte) 0x30;
    	bytes[362] = (byte) 0x31;
    	bytes[363] = (byte) 0x35;
    	bytes[364] = (byte) 0x39;
    	bytes[365] = (byte) 0x31;
    	bytes[366] = (byte) 0x35;
    	bytes[367] = (byte) 0x32;
    	bytes[368] = (byte) 0x37;
    	bytes[369] = (byte) 0x30;
    	bytes[371] = (byte) 0x1;
    	bytes[372] = (byte) 0x1;
    	bytes[373] = (byte) 0x1;
    	bytes[374] = (byte) 0x1;
    	bytes[375] = (byte) 0x1;
    	bytes[378] = (byte) 0x6a;
    	bytes[379] = (byte) 0x4b;
    	bytes[380] = (byte) 0x3;
    	bytes[381] = (byte) 0x33;
    	bytes[383] = (byte) 0x1;
    	bytes[384] = (byte) 0x6e;
    	bytes[385] = (byte) 0x57;
    	bytes[386] = (byte) 0x3;
    	bytes[387] = (byte) 0x63;
    	bytes[388] = (byte) 0x61;
    	bytes[389] = (byte) 0x72;
    	bytes[390] = (byte) 0x64;
    	bytes[392] = (byte) 0x1;
    	bytes[393] = (byte) 0x1;
    	bytes[394] = (byte) 0x67;
    	bytes[395] = (byte) 0x57;
    	bytes[396] = (byte) 0x3;
    	bytes[397] = (byte) 0x63;
    	bytes[398] = (byte) 0x61;
    	bytes[399] = (byte) 0x72;
    	bytes[400] = (byte) 0x64;
    	bytes[402] = (byte) 0x1;
    	bytes[403] = (byte) 0x1;
    	bytes[404] = (byte) 0x60;
    	bytes[405] = (byte) 0x4b;
    	bytes[406] = (byte) 0x3;
    	bytes[407] = (byte) 0x34;
    	bytes[409] = (byte) 0x1;
    	bytes[410] = (byte) 0x5a;
    	bytes[412] = (byte) 0x1;
    	bytes[413] = (byte) 0x53;
    	bytes[414] = (byte) 0x3;
    	bytes[415] = (byte) 0x74;
    	bytes[416] = (byte) 0x65;
    	bytes[417] = (byte) 0x78;
    	bytes[418] = (byte) 0x74;
    	bytes[419] = (byte) 0x2f;
    	bytes[420] = (byte) 0x78;
    	bytes[421] = (byte) 0x2d;
    	bytes[422] = (byte) 0x76;
    	bytes[423] = (byte) 0x63;
    	bytes[424] = (byte) 0x61;
    	bytes[425] = (byte) 0x72;
    	bytes[426] = (byte) 0x64;
    	bytes[428] = (byte) 0x1;
    	bytes[429] = (byte) 0x1;
    	bytes[432] = (byte) 0x54;
    	bytes[433] = (byte) 0x67;
    	bytes[434] = (byte) 0x57;
    	bytes[435] = (byte) 0x3;
    	bytes[436] = (byte) 0x32;
    	bytes[438] = (byte) 0x1;
    	bytes[439] = (byte) 0x1;
    	bytes[440] = (byte) 0x4f;
    	bytes[441] = (byte) 0x3;
    	bytes[442] = (byte) 0x42;
    	bytes[443] = (byte) 0x45;
    	bytes[444] = (byte) 0x47;
    	bytes[445] = (byte) 0x49;
    	bytes[446] = (byte) 0x4e;
    	bytes[447] = (byte) 0x3a;
    	bytes[448] = (byte) 0x56;
    	bytes[449] = (byte) 0x43;
    	bytes[450] = (byte) 0x41;
    	bytes[451] = (byte) 0x52;
    	bytes[452] = (byte) 0x44;
    	bytes[453] = (byte) 0xd;
    	bytes[454] = (byte) 0xa;
    	bytes[455] = (byte) 0x56;
    	bytes[456] = (byte) 0x45;
    	bytes[457] = (byte) 0x52;
    	bytes[458] = (byte) 0x53;
    	bytes[459] = (byte) 0x49;
    	bytes[460] = (byte) 0x4f;
    	bytes[461] = (byte) 0x4e;
    	bytes[462] = (byte) 0x3a;
    	bytes[463] = (byte) 0x32;
    	bytes[464] = (byte) 0x2e;
    	bytes[465] = (byte) 0x31;
    	bytes[466] = (byte) 0xd;
    	bytes[467] = (byte) 0xa;
    	bytes[468] = (byte) 0x4e;
    	bytes[469] = (byte) 0x3b;
    	bytes[470] = (byte) 0x43;
    	bytes[471] = (byte) 0x48;
    	bytes[472] = (byte) 0x41;
    	bytes[473] = (byte) 0x52;
    	bytes[474] = (byte) 0x53;
    	bytes[475] = (byte) 0x45;
    	bytes[476] = (byte) 0x54;
    	bytes[477] = (byte) 0x3d;
    	bytes[478] = (byte) 0x55;
    	bytes[479] = (byte) 0x43;
    	bytes[480] = (byte) 0x53;
    	bytes[481] = (byte) 0x2d;
    	bytes[482] = (byte) 0x32;
    	bytes[483] = (byte) 0x3a;
    	bytes[484] = (byte) 0x67;
    	bytes[485] = (byte) 0xd;
    	bytes[486] = (byte) 0x52;
    	bytes[487] = (byte) 0xa1;
    	bytes[488] = (byte) 0x56;
    	bytes[489] = (byte) 0x68;
    	bytes[491] = (byte) 0x1;
    	bytes[492] = (byte) 0x1;
    	bytes[493] = (byte) 0x1;
    	bytes[494] = (byte) 0x60;
    	bytes[495] = (byte) 0x4b;
    	bytes[496] = (byte) 0x3;
    	bytes[497] = (byte) 0x35;
    	bytes[499] = (byte) 0x1;
    	bytes[500] = (byte) 0x5a;
    	bytes[502] = (byte) 0x1;
    	bytes[503] = (byte) 0x53;
    	bytes[504] = (byte) 0x3;
    	bytes[505] = (byte) 0x74;
    	bytes[506] = (byte) 0x65;
    	bytes[507] = (byte) 0x78;
    	bytes[508] = (byte) 0x74;
    	bytes[509] = (byte) 0x2f;
    	bytes[510] = (byte) 0x78;
    	bytes[511] = (byte) 0x2d;
    	bytes[512] = (byte) 0x76;
    	bytes[513] = (byte) 0x63;
    	bytes[514] = (byte) 0x61;
    	bytes[515] = (byte) 0x72;
    	bytes[516] = (byte) 0x64;
    	bytes[518] = (byte) 0x1;
    	bytes[519] = (byte) 0x1;
    	bytes[522] = (byte) 0x54;
    	bytes[523] = (byte) 0x67;
    	bytes[524] = (byte) 0x57;
    	bytes[525] = (byte) 0x3;
    	bytes[526] = (byte) 0x33;
    	bytes[528] = (byte) 0x1;
    	bytes[529] = (byte) 0x1;
    	bytes[530] = (byte) 0x4f;
    	bytes[531] = (byte) 0x3;
    	bytes[532] = (byte) 0x42;
    	bytes[533] = (byte) 0x45;
    	bytes[534] = (byte) 0x47;
    	bytes[535] = (byte) 0x49;
    	bytes[536] = (byte) 0x4e;
    	bytes[537] = (byte) 0x3a;
    	bytes[538] = (byte) 0x56;
    	bytes[539] = (byte) 0x43;
    	bytes[540] = (byte) 0x41;
    	bytes[541] = (byte) 0x52;
    	bytes[542] = (byte) 0x44;
    	bytes[543] = (byte) 0xd;
    	bytes[544] = (byte) 0xa;
    	bytes[545] = (byte) 0x56;
    	bytes[546] = (byte) 0x45;
    	bytes[547] = (byte) 0x52;
    	bytes[548] = (byte) 0x53;
    	bytes[549] = (byte) 0x49;
    	bytes[550] = (byte) 0x4f;
    	bytes[551] = (byte) 0x4e;
    	bytes[552] = (byte) 0x3a;
    	bytes[553] = (byte) 0x32;
    	bytes[554] = (byte) 0x2e;
    	bytes[555] = (byte) 0x31;
    	bytes[556] = (byte) 0xd;
    	bytes[557] = (byte) 0xa;
    	bytes[558] = (byte) 0x4e;
    	bytes[559] = (byte) 0x3b;
    	bytes[560] = (byte) 0x43;
    	bytes[561] = (byte) 0x48;
    	bytes[562] = (byte) 0x41;
    	bytes[563] = (byte) 0x52;
    	bytes[564] = (byte) 0x53;
    	bytes[565] = (byte) 0x45;
    	bytes[566] = (byte) 0x54;
    	bytes[567] = (byte) 0x3d;
    	bytes[568] = (byte) 0x55;
    	bytes[569] = (byte) 0x43;
    	bytes[570] = (byte) 0x53;
    	bytes[571] = (byte) 0x2d;
    	bytes[572] = (byte) 0x32;
    	bytes[573] = (byte) 0x3a;
    	bytes[574] = (byte) 0x6d;
    	bytes[575] = (byte) 0x4b;
    	bytes[576] = (byte) 0x8b;
    	bytes[577] = (byte) 0xd5;
    	bytes[578] = (byte) 0x4e;
    	bytes[580] = (byte) 0x1;
    	bytes[581] = (byte) 0x1;
    	bytes[582] = (byte) 0x1;
    	bytes[583] = (byte) 0x1;
    	bytes[584] = (byte) 0x12;
    	bytes[585] = (byte) 0x1;
    	bytes[586] = (byte) 0x1;
    	try {
    		// Converts with "UTF-8" as the charset for text in the WBXML stream, and prints the
    		// XML for inspection instead of comparing it with an expected string.
    		String inMessage = WBXMLTools.wbxmlToXml(bytes, "UTF-8");
    		System.out.println(inMessage);
		} catch (Sync4jException e) {
			// Wraps the checked Sync4jException in ServerException so a conversion failure still
			// fails the test, keeping the original as its cause.
			throw new ServerException(e);
		}
    }
    
    /**
     * Compares two routes for a GBK-labelled vCard: the raw bytes are decoded and printed, but the
     * parser is fed a separate hand-written quoted-printable vCard.
     */
    public void testMotoA728VCard() throws Exception {
    	byte[] raw = new byte[] {
    			0x42, 0x45, 0x47, 0x49, 0x4E, 0x3A, 0x56, 0x43, 0x41, 0x52, 0x44, 
    			0x0D, 0x0A, 0x56, 0x45, 0x52, 0x53, 0x49, 0x4F, 0x4E, 0x3A, 0x32,
    			0x2E, 0x31, 0x0D, 0x0A, 0x4E, 0x3B, 0x43, 0x48, 0x41, 0x52, 0x53,
    			0x45, 0x54, 0x3D, 0x47, 0x42, 0x32, 0x33, 0x31, 0x32, 0x3A, (byte)0xB3,
    			(byte)0xCC, (byte)0xB8, (byte)0xD5, 0x0D, 0x0A, 0x54, 0x45, 0x4C, 0x3B, 0x43, 0x45,
    			0x4C, 0x4C, 0x3B, 0x56, 0x4F, 0x49, 0x43, 0x45, 0x3A, 0x2B, 0x38, // N;CHARSET=GB2312 with raw GBK bytes
    			0x36, 0x31, 0x33, 0x39, 0x31, 0x31, 0x35, 0x31, 0x31, 0x35, 0x32,
    			0x33, 0x0D, 0x0A, 0x45, 0x4E, 0x44, 0x3A, 0x56, 0x43, 0x41, 0x52,
    			0x44, 0x0D, 0x0A,
    	};
    	// The charset VcardParser is told the device uses; it matches the getBytes("UTF-8") call
    	// below, so the declared and actual encodings of the parser's input agree.
    	String deviceCharset = "UTF-8";
    	// Decodes the entire buffer as GBK, not only the N value; the ASCII structure decodes
    	// unchanged because GBK keeps single-byte ASCII.
    	String pValue = new String(raw, "GBK");
    	// The result is only printed; the next step replaces pValue, so this output never reaches
    	// the parser.
    	pValue = SourceUtils.handleLineDelimiting(pValue);
    	System.out.println(pValue);
    	
        // Replaces the decoded text with a literal in which the name is written as
        // quoted-printable escapes with CHARSET=GBK, so the GBK bytes travel as plain ASCII.
        pValue = "BEGIN:VCARD\r\nVERSION:2.1\r\nN;CHARSET=GBK;ENCODING=QUOTED-PRINTABLE:;=B3=CC=B8=D5\r\nTEL;CELL;VOICE:+8613800000000\r\nEND:VCARD\r\n";
    	// Every character of the literal is ASCII, so its UTF-8 bytes are exactly its characters
    	// and the parser sees the escapes unchanged.
    	ByteArrayInputStream buffer =
        		new ByteArrayInputStream(pValue.getBytes("UTF-8"));
    	// The second constructor argument is passed as null; the test exercises only the input
    	// stream and the device charset.
    	VcardParser parser = new VcardParser(buffer, null, deviceCharset);
        // Parses a single vCard from the stream; a syntax error would throw and fail the test
        // before the assertion.
        Contact inContact = parser.vCard();
    	
    	// Checks only that a Contact came back, not the decoded name or the telephone number.
    	assertNotNull(inContact);
    	
    	String name = "????";
    	QuotedPrintableCodec codec = new QuotedPrintableCodec();
    	// Quoted-printable leaves printable ASCII other than '=' as it is, and '?' is 0x3F, so
    	// "????" encodes to "????" and no GBK bytes appear.
    	String result = codec.encode(name, "GBK");
    	// Checks only for a non-null result, so any string returned by the codec passes.
    	assertNotNull(result);

    }
    
    /**
     * Same raw input as the test above, but here the text built from it is what the parser
     * actually receives, so this test covers the whole path from raw bytes to Contact.
     */
    public void testMotoA728VCardNew() throws Exception {
    	byte[] raw = new byte[] {
    			0x42, 0x45, 0x47, 0x49, 0x4E, 0x3A, 0x56, 0x43, 0x41, 0x52, 0x44, 
    			0x0D, 0x0A, 0x56, 0x45, 0x52, 0x53, 0x49, 0x4F, 0x4E, 0x3A, 0x32,
    			0x2E, 0x31, 0x0D, 0x0A, 0x4E, 0x3B, 0x43, 0x48, 0x41, 0x52, 0x53,
    			0x45, 0x54, 0x3D, 0x47, 0x42, 0x32, 0x33, 0x31, 0x32, 0x3A, (byte)0xB3,
    			(byte)0xCC, (byte)0xB8, (byte)0xD5, 0x0D, 0x0A, 0x54, 0x45, 0x4C, 0x3B, 0x43, 0x45,
    			0x4C, 0x4C, 0x3B, 0x56, 0x4F, 0x49, 0x43, 0x45, 0x3A, 0x2B, 0x38, // N;CHARSET=GB2312 with raw GBK bytes
    			0x36, 0x31, 0x33, 0x39, 0x31, 0x31, 0x35, 0x31, 0x31, 0x35, 0x32,
    			0x33, 0x0D, 0x0A, 0x45, 0x4E, 0x44, 0x3A, 0x56, 0x43, 0x41, 0x52,
    			0x44, 0x0D, 0x0A,
    	};
    	
    	// The canonizer is given the raw bytes rather than a decoded string, so how the
    	// GBK2312-labelled value is turned into text is decided inside VCardCanonizer.
    	VCardCanonizer canonizer = new VCardCanonizer(raw);
    	String deviceCharset = "UTF-8";
    	// Must run before line delimiting and parsing, because canonize() produces the String that
    	// the later steps work on.
    	String pValue = canonizer.canonize();
    	pValue = SourceUtils.handleLineDelimiting(pValue);
    	System.out.println(pValue);
    	
    	// The canonized text is encoded as UTF-8 to match deviceCharset, so the parser decodes it
    	// with the same charset used to produce it.
    	ByteArrayInputStream buffer = new ByteArrayInputStream(pValue.getBytes("UTF-8"));
    	VcardParser parser = new VcardParser(buffer, null, deviceCharset);
        Contact inContact = parser.vCard();
    	
    	// Only checks that parsing returned a Contact; the name's value is printed above but not
    	// compared.
    	assertNotNull(inContact);

    	String name = "????";
    	QuotedPrintableCodec codec = new QuotedPrintableCodec();
    	// As in the previous test, each '?' is printable ASCII and is kept unescaped, so the GBK
    	// charset has no effect on this result.
    	String result = codec.encode(name, "GBK");
    	assertNotNull(result);

    }
    /**
     * Runs the whole class in the JUnit 3 text runner, which prints results to standard output, so
     * the tests can run without a build tool.
     */
    public static void main(String[] args) {
        TestRunner.run(TestVCardParser4Charset.class);
    }

}
