/*
 * Chooses the carrier stream provider. A non-null class name is logged and instantiated
 * reflectively as an ICarrierStreamProvider. For null, the code logs and returns a new
 * ZipCarrierStreamProvider, so each call yields a fresh instance.
 */
package com.solvozo.base.shared;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Logger;

public class CarrierStreamProviderFactory {

    private static final Logger logger = Logger.getLogger(CarrierStreamProviderFactory.class);

    private CarrierStreamProviderFactory() {
    }

    public static ICarrierStreamProvider createCarrierStreamProvider(String carrierStreamProviderClassName) {
        if (carrierStreamProviderClassName != null) {
            logger.info("[" + carrierStreamProviderClassName + "]");
            return ClassUtilities.createInstance(carrierStreamProviderClassName, ICarrierStreamProvider.class);
        }
        logger.info("[" + ZipCarrierStreamProvider.class.getName() + "]");
        return new ZipCarrierStreamProvider();
    }
}
