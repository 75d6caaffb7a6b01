package com.ixnelia.eipo.versionB.common.utils;

import com.fennoto.basebrokers.utils.BrokerResHelper;

/**
 * Looks resources up by name (isResExist, getRes), as BrokerResHelper does, so that a broker's own
 * layout can replace the shared one.
 */
public class ResHelper extends BrokerResHelper {
}
