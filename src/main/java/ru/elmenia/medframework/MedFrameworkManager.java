/*
 * Holds two process-wide managers, reached through static accessors, plus helpers created lazily
 * per instance: a schedule controller, the image controller and the conference manager. It also
 * stores the app id and secret key, and passes a default error message to ErrorHelper, which the
 * request tasks consult when turning exceptions into text.
 */
package ru.elmenia.medframework;

public class MedFrameworkManager {

    private static CommonFrameworkManager manager = new CommonFrameworkManager();
    private static ExtendedFrameworkManager extendedManager = new ExtendedFrameworkManager ();

    protected static String CLIENT_AUTHORIZATION_REQUIRED = "Client authorization required";
    protected static String EMPLOYEE_AUTHORIZATION_REQUIRED = "Employee authorization required";
    protected static String CLIENT_EMPLOYEE_AUTHORIZATION_REQUIRED = "Client or employee authorization required";


    private SchedController controller = null;
    private ImageController imageController = null;
    ApplicationParams applicationParams = new ApplicationParams();
    private ConferenceManager conferenceManager = null;

    public static CommonFrameworkManager sharedManager() {
        return manager;
    }

    public static ExtendedFrameworkManager extendedSharedManager() { return extendedManager; }

    /**
     * Built on first use and kept; clearController drops it so the next call builds a fresh one.
     */
    public SchedController getController() {
        if (controller == null)
            controller = new SchedController();
        return controller;
    }

    public void clearController() {
        controller = null;
    }

    public ImageController getImageController() {
        if (imageController == null)
            imageController = new ImageController();
        return imageController;
    }

    public void initApplicationParams(String appId, String secretKey) {
        applicationParams.appId = appId;
        applicationParams.secretKey = secretKey;
    }

    /**
     * Creating it registers it with the TrueConf SDK, so the first call here subscribes to SDK
     * events; caching prevents a second registration.
     */
    public ConferenceManager getConferenceManager(){
        if(conferenceManager == null)
            conferenceManager = new ConferenceManager();
        return conferenceManager;
    }

    public void setDefaultException(String msg){
        ErrorHelper.getErrorHelper().setException(msg);
    }

    class ApplicationParams {
        String appId = "";
        String secretKey = "";
    }

    /**
     * An inner class, so each instance needs an enclosing MedFrameworkManager; the getters return
     * empty strings until the protected fields are set.
     */
    public class ProfileItem implements ProfileInfo {

        protected String siteAddress = "";
        protected String userLogin = "";
        protected String userPassword = "";

        @Override
        public String getSiteAddress() {
            return siteAddress;
        }

        @Override
        public String getUserLogin() {
            return userLogin;
        }

        @Override
        public String getUserPassword() {
            return userPassword;
        }
    }
}
