package com.ixnelia.soc.util;

/**
 * The trade protocol's cipher under this package's name: the same as
 * {@link com.ixnelia.soc.comm.service.DES}.
 */
public class DES extends com.ixnelia.soc.comm.service.DES {
}
