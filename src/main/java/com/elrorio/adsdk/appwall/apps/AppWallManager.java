package com.elrorio.adsdk.appwall.apps;

import java.util.List;

/**
 * Holds the app wall's data for the whole process.
 */
public class AppWallManager {
    /**
     * Created eagerly, so getInstance needs no locking. Every caller shares the one Data.
     */
    private static final AppWallManager INSTANCE = new AppWallManager();

    private final Data data = new Data();

    public static AppWallManager getInstance() {
        return INSTANCE;
    }

    public Data getData() {
        return data;
    }

    /**
     * The offers last loaded, and the user's age and gender when the app wall knows them.
     */
    public static class Data {
        /**
         * Null until setApps is called. Nothing here assigns age or gender, so both stay null.
         */
        private List<AppItem> apps;
        private String age;
        private String gender;

        public List<AppItem> getApps() {
            return apps;
        }

        public void setApps(List<AppItem> apps) {
            this.apps = apps;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }
    }
}
