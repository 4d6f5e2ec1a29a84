package com.solvozo.base.shared;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Logger;

public class DataStreamProviderFactory {

    private static final Logger logger = Logger.getLogger(DataStreamProviderFactory.class);

    private DataStreamProviderFactory() {
    }

    public static IDataStreamProvider createDataStreamProvider(String dataStreamProviderClassName) {
        if (dataStreamProviderClassName != null) {
            logger.info("[" + dataStreamProviderClassName + "]");
            return ClassUtilities.createInstance(dataStreamProviderClassName, IDataStreamProvider.class);
        }
        logger.info("[" + DefaultDataStreamProvider.class.getName() + "]");
        return new DefaultDataStreamProvider();
    }
}
