// Stand-in for the DS server framework's PDI contact note (a typed value), written from this
// project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.TypifiedProperty;

public class Note extends TypifiedProperty {
}
