/*
 * A marker interface with no methods, so implementing it requires nothing.
 */
package com.sydevia.xinterface;

public interface XMOnViewClickListener {
}
