// Stand-in for the NetEase IM UIKit: hides rows of a contact list (true = hide).
package com.netease.nim.uikit.contact.core.item;

import java.io.Serializable;

public interface ContactItemFilter extends Serializable {
    boolean filter(AbsContactItem item);
}
