// Stand-in for the DS server framework's PDI contact title (a typed value), written from this
// project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.TypifiedProperty;

public class Title extends TypifiedProperty {
}
