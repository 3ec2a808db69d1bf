/*
 * Wraps the mobile client's server calls behind one callback-style method each: app-only, client
 * and employee login, two-step registration, reference lists, appointments, treatment plans,
 * payments, loyalty bonuses and video conferences. Each method reads the active profile and auth
 * data from the shared controller, fills a protocol request object and runs it through an execute
 * task bound to the profile's site address. On success the method usually caches the request on
 * the controller before handing it to the listener. A login or registerComplete has to succeed
 * first, because they set the OAuth data, client or user auth and active profile that later calls
 * check.
 */
package ru.elmenia.medframework;

import android.app.Application;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.protocol.ClientBonusListRequest;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.ClientModifyRequest;
import ru.elmenia.protocol.ConferenceOpenRequest;
import ru.elmenia.protocol.CustomLoadRequest;
import ru.elmenia.protocol.DepartmentListRequest;
import ru.elmenia.protocol.DoctScheduleFreeRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.FilialListRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.protocol.PaymentListRequest;
import ru.elmenia.protocol.PaymentLoadRequest;
import ru.elmenia.protocol.RegisterCompleteRequest;
import ru.elmenia.protocol.RegisterInitRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.protocol.ScheduleRecRemoveRequest;
import ru.elmenia.protocol.ScheduleRecReserveRequest;
import ru.elmenia.protocol.ScheduleRequest;
import ru.elmenia.protocol.TreatPlaceListRequest;
import ru.elmenia.protocol.TreatPlaceLoadRequest;
import ru.elmenia.protocol.UserInfoRequest;

/**
 * Менеджер мобильного клиента с несколькими сценариями авторизации, заточен под универсализацию для разных клиентов с возможностью гибких настроек
 */
public class CommonFrameworkManager extends MedFrameworkManager {

    /** Загрузить данные по филиалам */
    public interface LoadFilialListListener {
        /**
         * For this listener, onError always gets the request object, because loadFilialList only
         * calls back from inside the task; with no active profile neither method is called.
         */
        void onSuccess(FilialListRequest filialListRequest);
        void onError(FilialListRequest filialListRequest, String exceptionMessage);
    }

    /** Загрузить данные по кабинетам */
    public interface LoadDepartmentListListener {
        /**
         * loadDepartmentList also calls neither method when there is no active profile, so a
         * caller waiting on this listener gets no answer in that case.
         */
        void onSuccess(DepartmentListRequest departmentListRequest);
        void onError(DepartmentListRequest departmentListRequest, String exceptionMessage);
    }

    /** Загрузить данные по врачам */
    public interface LoadDoctorListListener {
        /**
         * Same contract as the department listener: onError gets the built request, and a missing
         * active profile produces no callback at all.
         */
        void onSuccess(DoctorListRequest doctorListRequest);
        void onError(DoctorListRequest doctorListRequest, String exceptionMessage);
    }

    /** Загрузить данные по свободным расписаниям врачей */
    public interface LoadDoctScheduleFreeListener {
        /**
         * The free-slot load has the same contract: no callback without an active profile,
         * otherwise the request object is passed in both outcomes.
         */
        void onSuccess(DoctScheduleFreeRequest doctScheduleFreeRequest);
        void onError(DoctScheduleFreeRequest doctScheduleFreeRequest, String exceptionMessage);
    }

    /** Загрузить данные по расписаниям врачей */
    public interface LoadScheduleListener {
        void onSuccess(ScheduleRequest scheduleRequest);
        void onError(ScheduleRequest scheduleRequest, String exceptionMessage);
    }

    /** Резервирование записи на прием */
    public interface ScheduleRecReserveListener {
        /**
         * onError gets null instead of a request when scheduleRecReserve finds no active profile
         * or no client auth, with CLIENT_AUTHORIZATION_REQUIRED as the message.
         */
        void onSuccess(ScheduleRecReserveRequest scheduleRecReserveRequest);
        void onError(ScheduleRecReserveRequest scheduleRecReserveRequest, String exceptionMessage);
    }

    /** Удаление записи на прием */
    public interface ScheduleRecRemoveListener {
        void onSuccess(ScheduleRecRemoveRequest scheduleRecRemoveRequest);
        void onError(ScheduleRecRemoveRequest scheduleRecRemoveRequest, String exceptionMessage);
    }

    /** Загрузить данные по записям на прием клиента */
    public interface LoadScheduleRecListListener {
        /**
         * As with reservations, onError may receive null together with
         * CLIENT_AUTHORIZATION_REQUIRED when no client is authorized.
         */
        void onSuccess(ScheduleRecListRequest scheduleRecListRequest);
        void onError(ScheduleRecListRequest scheduleRecListRequest, String exceptionMessage);
    }

    /** Загрузить данные по планам лечения */
    public interface LoadTreatPlaceListListener {
        void onSuccess(TreatPlaceListRequest treatPlaceListRequest);
        void onError(TreatPlaceListRequest treatPlaceListRequest, String exceptionMessage);
    }

    /** Загрузить данные по плану лечения в webview*/
    public interface LoadTreatPlaceViewListener {
        /**
         * onSuccess is also called when nothing could be put into the WebView, so the request's
         * response data is the reliable result.
         */
        void onSuccess(TreatPlaceLoadRequest treatPlaceLoadRequest);
        void onError(TreatPlaceLoadRequest treatPlaceLoadRequest, String exceptionMessage);
    }

    /** Загрузить данные по платежам */
    public interface LoadPaymentListListener {
        void onSuccess(PaymentListRequest paymentListRequest);
        void onError(PaymentListRequest paymentListRequest, String exceptionMessage);
    }

    /** Загрузить платежную форму в webview*/
    public interface LoadPaymentViewListener {
        /**
         * Same as the treatment plan view: success means the form was fetched, and it is shown
         * only if a WebView was given.
         */
        void onSuccess(PaymentLoadRequest paymentLoadRequest);
        void onError(PaymentLoadRequest paymentLoadRequest, String exceptionMessage);
    }

    /** Загрузить данные по программе лояльности */
    public interface LoadBonusListListener {
        /**
         * onError gets a null request when loadBonusList finds no active profile or client auth.
         */
        void onSuccess(ClientBonusListRequest clientBonusListRequest);
        void onError(ClientBonusListRequest clientBonusListRequest, String exceptionMessage);
    }

    /** Запуск видеоконференции */
    public interface OpenConferenceListener
    {
        /**
         * onSuccess fires once the conference is open and its check passed, onLogin once the
         * conference login succeeds; errors from every stage of openConference arrive in onError
         * with a message only.
         */
        void onSuccess();
        void onLogin();
        void onError(String exceptionMessage);
    }


    /**
     * Авторизация приложения без авторизации пользователя
     * @param siteAddress адрес сайта
     * @param listener событие загрузки результата
     */
    public void loginPublic(final String siteAddress, final LoginPublicListener listener) {
        // Resets the controller before authenticating, so the new session does not start on top of
        // the previous one's state.
        clearController();

        final OAuthRequest oAuth = new OAuthRequest();
        oAuth.appId = applicationParams.appId;
        oAuth.secretKey = applicationParams.secretKey;
        // The "public" scope asks for app-level access with no user credentials; loginClient and
        // loginEmployee send "client" and "employee" together with login and password instead.
        oAuth.scope = "public";

        AuthExecuteTask<OAuthRequest> authExecuteTask = new AuthExecuteTask<OAuthRequest>(siteAddress) {
            @Override
            protected void onSuccessExecute() {
                // The OAuth object, filled by the auth task, is stored on the controller only on
                // success; a failed login leaves the controller as clearController left it.
                getController().setOAuth(oAuth);

                // The public profile carries only the site address, which later calls read through
                // getActiveProfile().getSiteAddress(); unlike loginClient, no client auth is
                // stored here.
                ProfileItem profileItem = new ProfileItem(); //заполняем значения текущего профиля
                profileItem.siteAddress = siteAddress;
                getController().setActiveProfile(profileItem);

                listener.onSuccess();
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(errorMessage);
            }
        };
        authExecuteTask.execute(oAuth);
    }
    /**
     * onSuccess carries no data because the public login produces only the OAuth state and the
     * profile kept on the controller.
     */
    public interface LoginPublicListener {
        void onSuccess();
        void onError(String exceptionMessage);
    }


    /**
     * Авторизация пользователя
     * @param siteAddress адрес сайта
     * @param userLogin логин
     * @param userPassword пароль
     * @param listener событие загрузки результата
     */
    public void loginClient(final String siteAddress, final String userLogin, final String userPassword, final LoginClientListener listener)  {
        // Two server round trips: the auth task exchanges login and password for OAuth data, then
        // a client info request loads the client's own record. The listener hears only the outcome
        // of the whole chain.
        clearController();

        final OAuthRequest oAuth = new OAuthRequest();
        oAuth.appId = applicationParams.appId;
        oAuth.secretKey = applicationParams.secretKey;
        oAuth.scope = "client";
        oAuth.userLogin = userLogin;
        oAuth.userPassword = userPassword;

        // Built before authentication so both error paths can hand the same object to onError;
        // after an auth failure its pCode is still unset.
        final ClientInfoRequest infoRequest = new ClientInfoRequest(getController(), getImageController());

        AuthExecuteTask<OAuthRequest> authExecuteTask = new AuthExecuteTask<OAuthRequest>(siteAddress) {
            @Override
            protected void onSuccessExecute() {
                // The OAuth data goes to the controller before the info request runs. If the info
                // request then fails, the OAuth stays set but no active profile is stored, so
                // methods that check getActiveProfile() still refuse to run.
                getController().setOAuth(oAuth);

                // The client id returned by authentication becomes the pCode of the info request,
                // so the client loads its own data.
                infoRequest.pCode = oAuth.getAuthInfo().clientId;
                RequestExecuteTask<ClientInfoRequest> requestExecuteTask = new RequestExecuteTask<ClientInfoRequest>(siteAddress) {
                    @Override
                    protected void onSuccessExecute() {
                        // The profile, with login and password next to the site address, is stored
                        // only after both the auth and the info step have succeeded.
                        ProfileItem profileItem = new ProfileItem(); //заполняем значения текущего профиля
                        profileItem.siteAddress = siteAddress;
                        profileItem.userLogin = userLogin;
                        profileItem.userPassword = userPassword;
                        getController().setActiveProfile(profileItem);

                        // The loaded client info becomes the client auth from which later
                        // client-only methods read pCode and login through getClientMainInfo().
                        getController().setClientAuth(infoRequest);
                        listener.onSuccess(infoRequest);
                    }

                    @Override
                    protected void onErrorExecute(String errorMessage) {
                        listener.onError(infoRequest, errorMessage);
                    }
                };
                requestExecuteTask.execute(infoRequest);
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(infoRequest, errorMessage);
            }
        };
        authExecuteTask.execute(oAuth);
    }
    /**
     * Both error stages of loginClient pass the same ClientInfoRequest, so onError never receives
     * null from that method.
     */
    public interface LoginClientListener {
        void onSuccess(ClientInfoRequest clientInfoRequest);
        void onError(ClientInfoRequest clientInfoRequest, String exceptionMessage);
    }


    /**
     * Авторизация сотрудника
     * @param siteAddress адрес сайта
     * @param userLogin логин
     * @param userPassword пароль
     * @param listener событие загрузки результата
     */
    public void loginEmployee(final String siteAddress, final String userLogin, final String userPassword, final LoginEmployeeListener listener)  {
        // Same two-step chain as loginClient, but with the "employee" scope and a UserInfoRequest
        // whose result is stored as user auth instead of client auth.
        clearController();

        final OAuthRequest oAuth = new OAuthRequest();
        oAuth.appId = applicationParams.appId;
        oAuth.secretKey = applicationParams.secretKey;
        oAuth.scope = "employee";
        oAuth.userLogin = userLogin;
        oAuth.userPassword = userPassword;

        final UserInfoRequest infoRequest = new UserInfoRequest(getController(), getImageController());

        AuthExecuteTask<OAuthRequest> authExecuteTask = new AuthExecuteTask<OAuthRequest>(siteAddress) {
            @Override
            protected void onSuccessExecute() {
                getController().setOAuth(oAuth);

                // As in loginClient, the id returned by authentication becomes the pCode of the
                // info request, here for the employee's own record.
                infoRequest.pCode = oAuth.getAuthInfo().clientId;
                RequestExecuteTask<UserInfoRequest> requestExecuteTask = new RequestExecuteTask<UserInfoRequest>(siteAddress) {
                    @Override
                    protected void onSuccessExecute() {
                        ProfileItem profileItem = new ProfileItem(); //заполняем значения текущего профиля
                        profileItem.siteAddress = siteAddress;
                        profileItem.userLogin = userLogin;
                        profileItem.userPassword = userPassword;
                        getController().setActiveProfile(profileItem);

                        // Stored as user auth; later requests send getUserAuthId() as extpCode,
                        // while their client code comes from the client chosen through
                        // selectClient.
                        getController().setUserAuth(infoRequest);
                        listener.onSuccess(infoRequest);
                    }

                    @Override
                    protected void onErrorExecute(String errorMessage) {
                        listener.onError(infoRequest, errorMessage);
                    }
                };
                requestExecuteTask.execute(infoRequest);
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(infoRequest, errorMessage);
            }
        };
        authExecuteTask.execute(oAuth);
    }
    public interface LoginEmployeeListener {
        void onSuccess(UserInfoRequest userInfoRequest);
        void onError(UserInfoRequest userInfoRequest, String exceptionMessage);
    }


    /**
     * Выбор клиента
     *
     * @param pCode код клиента
     * @param listener событие загрузки результата
     */
    public void selectClient(final String pCode, final SelectClientListener listener) {
        // Needs an active profile and OAuth data but not client auth, so it can run right after
        // loginEmployee; if either is missing, onError gets a null request and
        // CLIENT_EMPLOYEE_AUTHORIZATION_REQUIRED.
        final ProfileInfo profileInfo = getController().getActiveProfile();
        OAuthRequest authInfo = getController().getOAuth();
        if ((profileInfo != null)&&(authInfo != null)) {
            final ClientInfoRequest infoRequest = new ClientInfoRequest(getController(), getImageController());
            infoRequest.pCode = pCode;
            // extpCode carries the logged-in employee's id next to the chosen client's pCode.
            infoRequest.extpCode = getController().getUserAuthId();

            RequestExecuteTask<ClientInfoRequest> requestExecuteTask = new RequestExecuteTask<ClientInfoRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Replaces the controller's client auth, so the following appointment,
                    // payment, bonus and conference calls read this client's pCode.
                    getController().setClientAuth(infoRequest);
                    listener.onSuccess(infoRequest);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(infoRequest, errorMessage);
                }
            };
            requestExecuteTask.execute(infoRequest);
        }
        else listener.onError(null, CLIENT_EMPLOYEE_AUTHORIZATION_REQUIRED);
    }
    public interface SelectClientListener {
        void onSuccess(ClientInfoRequest clientInfoRequest);
        void onError(ClientInfoRequest clientInfoRequest, String exceptionMessage);
    }


    /**
     * Редактирование контактных данных пользователя, вызывающего метод
     *
     * @param modifyPhone новый мобильный номер пользователя
     * @param modifyMail новый email пользователя
     * @param modifyPassword новый пароль пользователя
     * @param listener событие загрузки результата
     */
    public void clientModify(String modifyPhone, String modifyMail, String modifyPassword, final ClientModifyListener listener) {
        // Requires client auth because the target pCode and login are read from the cached client
        // info, not passed in. With no profile or client auth, onError gets null and
        // CLIENT_AUTHORIZATION_REQUIRED.
        final ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientAuthInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientAuthInfo != null)) {
            final ClientModifyRequest modifyRequest = new ClientModifyRequest(getController(), getImageController());
            modifyRequest.modifyPhone = modifyPhone;
            modifyRequest.modifyMail = modifyMail;
            modifyRequest.modifyPassword = modifyPassword;

            modifyRequest.pCode = clientAuthInfo.getClientMainInfo().pCode;
            modifyRequest.login = clientAuthInfo.getClientMainInfo().login;

            RequestExecuteTask<ClientModifyRequest> requestExecuteTask = new RequestExecuteTask<ClientModifyRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    listener.onSuccess(modifyRequest);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(modifyRequest, errorMessage);
                }
            };
            requestExecuteTask.execute(modifyRequest);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }
    public interface ClientModifyListener {
        void onSuccess(ClientModifyRequest clientModifyRequest);
        void onError(ClientModifyRequest clientModifyRequest, String exceptionMessage);
    }


    /**
     * Регистрация нового пользователя. Шаг 1 - осуществляется ввод реквизитов для регистрации
     *
     * @param siteAddress адрес для подключения к сайту
     * @param lastName фамилия клиента
     * @param firstName имя клиента
     * @param midName отчество клиента
     * @param gender пол клиента
     * @param bdate дата рождения клиента
     * @param email адрес электронной почты клиента
     * @param phone телефон клиента
     * @param refuseCall признак отказа от звонков
     * @param refuseSms признак отказа от смс
     * @param listener событие загрузки результата
     */
    public void registerInit(final String siteAddress, String lastName, String firstName, String midName, Integer gender, Date bdate, String email, String phone, boolean refuseCall, boolean refuseSms, final RegisterInitListener listener)  {
        // Step one of registration needs no session: it does not clear the controller, and the
        // request carries only app credentials and the person's data. The register token passed to
        // onSuccess is the value registerComplete expects, together with the SMS and mail codes.
        final RegisterInitRequest registerInitRequest = new RegisterInitRequest();
        registerInitRequest.appId = applicationParams.appId;
        registerInitRequest.secretKey = applicationParams.secretKey;
        registerInitRequest.lastName = lastName;
        registerInitRequest.firstName = firstName;
        registerInitRequest.midName = midName;
        registerInitRequest.gender = gender;
        registerInitRequest.bdate = bdate;
        registerInitRequest.email = email;
        registerInitRequest.phone = phone;
        registerInitRequest.refuseCall = refuseCall;
        registerInitRequest.refuseSms = refuseSms;

        RegisterExecuteTask<RegisterInitRequest> registerExecuteTask = new RegisterExecuteTask<RegisterInitRequest>(siteAddress) {
            @Override
            protected void onSuccessExecute() {
                listener.onSuccess(registerInitRequest.getRegisterToken());
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(errorMessage);
            }
        };
        registerExecuteTask.execute(registerInitRequest);
    }
    /**
     * onError carries only a message; registerInit has no request object to return.
     */
    public interface RegisterInitListener {
        void onSuccess(String registerToken);
        void onError(String exceptionMessage);
    }


    /**
     * Регистрация нового пользователя. Шаг 2 - осуществляется проверка кода доступа, установка пароля клиента
     *
     * @param siteAddress адрес для подключения к сайту
     * @param registerToken идентификатор сеанса регистрации
     * @param smsCode код подтверждения, отправленный пользователю по смс
     * @param emailCode код подтверждения, отправленный пользователю по электронной почте
     * @param password пароль пользователя
     * @param listener событие загрузки результата
     */
    public void registerComplete(final String siteAddress, String registerToken, String smsCode, String emailCode, String password, final RegisterCompleteListener listener)  {
        // The controller is cleared here and again in onSuccessExecute, just before the new
        // session is assembled from the registration result.
        clearController();

        final RegisterCompleteRequest registerCompleteRequest = new RegisterCompleteRequest();
        registerCompleteRequest.appId = applicationParams.appId;
        registerCompleteRequest.secretKey = applicationParams.secretKey;
        registerCompleteRequest.registerToken = registerToken;
        registerCompleteRequest.smsCode = smsCode;
        registerCompleteRequest.emailCode = emailCode;
        registerCompleteRequest.password = password;

        RegisterExecuteTask<RegisterCompleteRequest> registerExecuteTask = new RegisterExecuteTask<RegisterCompleteRequest>(siteAddress) {
            @Override
            protected void onSuccessExecute() {
                clearController();
                // No separate auth request is made. The OAuth object is filled by hand under the
                // "client" scope with the access token, client id and permission list that
                // registration returned, then stored on the controller before the info request
                // runs.
                final OAuthRequest oAuth = new OAuthRequest();
                oAuth.appId = applicationParams.appId;
                oAuth.secretKey = applicationParams.secretKey;
                oAuth.scope = "client";
                oAuth.getAuthInfo().accessToken = registerCompleteRequest.getAccessToken();
                oAuth.getAuthInfo().clientId = registerCompleteRequest.getClientId();
                oAuth.getAuthInfo().permissionList.addAll(registerCompleteRequest.getPermissiomList());
                getController().setOAuth(oAuth);

                final ClientInfoRequest infoRequest = new ClientInfoRequest(getController(), getImageController());
                // As after loginClient, the new client's id becomes the pCode for loading its own
                // info.
                infoRequest.pCode = oAuth.getAuthInfo().clientId;
                RequestExecuteTask<ClientInfoRequest> requestExecuteTask = new RequestExecuteTask<ClientInfoRequest>(siteAddress) {
                    @Override
                    protected void onSuccessExecute() {
                        // Unlike loginClient, this profile holds no login or password, only the
                        // site address.
                        ProfileItem profileItem = new ProfileItem(); //заполняем значения текущего профиля
                        profileItem.siteAddress = siteAddress;
                        getController().setActiveProfile(profileItem);

                        getController().setClientAuth(infoRequest);
                        listener.onSuccess(infoRequest);
                    }

                    @Override
                    protected void onErrorExecute(String errorMessage) {
                        listener.onError(infoRequest, errorMessage);
                    }
                };
                requestExecuteTask.execute(infoRequest);
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                // A failure of the registration step itself reports a null request because no info
                // request exists yet; a failure of the follow-up load passes infoRequest.
                listener.onError(null, errorMessage);
            }
        };
        registerExecuteTask.execute(registerCompleteRequest);
    }
    public interface RegisterCompleteListener {
        void onSuccess(ClientInfoRequest clientInfoRequest);
        void onError(ClientInfoRequest clientInfoRequest, String exceptionMessage);
    }


    /**
     * Загрузка списка филиалов
     *
     * @param listener событие загрузки результата
     */
    public void loadFilialList(final LoadFilialListListener listener) {
        // Needs only an active profile, so it also runs after loginPublic. pCode and extpCode take
        // whatever client and user ids the controller holds; with no profile the method returns
        // without calling the listener.
        ProfileInfo profileInfo = getController().getActiveProfile();
        if (profileInfo != null) {
            final FilialListRequest request = new FilialListRequest(getController(), getImageController());
            request.pCode = getController().getClientAuthId();
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<FilialListRequest> requestExecuteTask = new RequestExecuteTask<FilialListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // The list is cached on the controller before the listener runs, so the
                    // listener can already read it back from there.
                    getController().setFilialListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
    }


    /**
     * Загрузка списка кабинетов
     *
     * @param filList список с кодами филиалов (через запятую)
     * @param cashList фильтр для касс
     * @param viewType параметр для фильтрации по категории кабинета
     * @param onlineMode параметр для получения режима онлайн-записи
     * @param listener событие загрузки результата
     */
    public void loadDepartmentList(String filList, String cashList, Integer viewType, Integer onlineMode, final LoadDepartmentListListener listener) {
        // Same pattern as loadFilialList: profile required, no client auth needed, no callback
        // when the profile is missing, and the filters go to the request unchanged.
        ProfileInfo profileInfo = getController().getActiveProfile();
        if (profileInfo != null) {
            final DepartmentListRequest request = new DepartmentListRequest(getController(), getImageController());
            request.filList = filList;
            request.cashList = cashList;
            request.viewType = viewType;
            request.onlineMode = onlineMode;
            request.pCode = getController().getClientAuthId();
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<DepartmentListRequest> requestExecuteTask = new RequestExecuteTask<DepartmentListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Overwrites any department list cached by an earlier call, whatever filters
                    // that call used.
                    getController().setDepartmentListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
    }


    /**
     * Загрузка списка врачей
     *
     * @param filList список с кодами филиалов (через запятую)
     * @param cashList фильтр для касс
     * @param depList фильтр для кабинетов
     * @param viewType параметр для фильтрации по категории кабинета
     * @param onlineMode параметр для получения режима онлайн-записи
     * @param listener событие загрузки результата
     */
    public void loadDoctorList(String filList, String cashList, String depList, Integer viewType, Integer onlineMode, final LoadDoctorListListener listener) {
        // Same profile-only check as the other reference lists; the doctor list and web-view flag
        // are fixed below and cannot be set by callers.
        ProfileInfo profileInfo = getController().getActiveProfile();
        if (profileInfo != null) {
            final DoctorListRequest request = new DoctorListRequest(getController(), getImageController());
            request.filList = filList;
            request.cashList = cashList;
            // So the server never gets a doctor filter from this method; filList, cashList and
            // depList are the only list filters a caller controls.
            request.doctList = ""; //параметр листа врачей не будем использовать
            request.depList = depList;
            request.viewType = viewType;
            request.onlineMode = onlineMode;
            request.viewInWeb = 1; //загружаем данные для вебвью
            request.pCode = getController().getClientAuthId();
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<DoctorListRequest> requestExecuteTask = new RequestExecuteTask<DoctorListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    getController().setDoctorListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
    }


    /**
     * Загрузка свободных расписаний врачей
     *
     * @param reqFilial запрашиваемый филиал
     * @param cashList фильтр для касс
     * @param depList фильтр для кабинетов
     * @param doctList фильтр для врачей
     * @param bDate период расписания с
     * @param fDate период расписания по
     * @param onlineMode параметр для получения режима онлайн-записи
     * @param listener событие загрузки результата
     */
    public void loadDoctScheduleFree(String reqFilial, String cashList, String depList, String doctList, Date bDate, Date fDate, Integer onlineMode, final LoadDoctScheduleFreeListener listener) {
        // bDate and fDate bound the period, and the filters go to the request unchanged. As with
        // the other reference lists, a missing profile means no callback.
        ProfileInfo profileInfo = getController().getActiveProfile();
        if (profileInfo != null) {
            final DoctScheduleFreeRequest request = new DoctScheduleFreeRequest(getController(), getImageController());
            request.reqFilial = reqFilial;
            request.depList = depList;
            request.doctList = doctList;
            request.cashList = cashList;
            request.bDate = bDate;
            request.fDate = fDate;
            request.onlineMode = onlineMode;
            request.pCode = getController().getClientAuthId();
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<DoctScheduleFreeRequest> requestExecuteTask = new RequestExecuteTask<DoctScheduleFreeRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Cached separately from the full schedule that loadSchedule stores through
                    // setScheduleRequest.
                    getController().setDoctScheduleFreeRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
    }


    /**
     * Загрузка списка расписаний врачей
     *
     * @param reqFilial запрашиваемый филиал
     * @param cashList фильтр для касс
     * @param depList фильтр для кабинетов
     * @param doctList фильтр для врачей
     * @param bDate период расписания с
     * @param fDate период расписания по
     * @param onlineMode параметр для получения режима онлайн-записи
     * @param listener событие загрузки результата
     */
    public void loadSchedule(String reqFilial, String cashList, String depList, String doctList, Date bDate, Date fDate, Integer onlineMode, final LoadScheduleListener listener) {
        // Takes the same arguments as loadDoctScheduleFree and fills them the same way. It differs
        // only in the request type and the controller slot the result is cached in.
        ProfileInfo profileInfo = getController().getActiveProfile();
        if (profileInfo != null) {
            final ScheduleRequest request = new ScheduleRequest(getController(), getImageController());
            request.reqFilial = reqFilial;
            request.depList = depList;
            request.doctList = doctList;
            request.cashList = cashList;
            request.bDate = bDate;
            request.fDate = fDate;
            request.onlineMode = onlineMode;
            request.pCode = getController().getClientAuthId();
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<ScheduleRequest> requestExecuteTask = new RequestExecuteTask<ScheduleRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    getController().setScheduleRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
    }


    /**
     * Резервирование записи на прием к врачу из расписания свободных окон
     *
     * @param reqFilial выбранный пользователем индификатор филиала
     * @param dCode выбранный пользователем идентификатор врача
     * @param workDate дата работы врача
     * @param schedIdent идентификатор рабочего дня врача в расписании
     * @param bhour час начала записи
     * @param bmin минута начала записи
     * @param fhour час окончания записи
     * @param fmin минута окончания записи
     * @param onlineType идентификатор типа онлайн-записи
     * @param listener событие загрузки результата
     */
    public void scheduleRecReserve(String reqFilial, String dCode, Date workDate, String schedIdent, Integer bhour, Integer bmin, Integer fhour, Integer fmin, Integer onlineType, final ScheduleRecReserveListener listener) {
        // Booking requires client auth. The client code comes from the cached client info rather
        // than from getClientAuthId() as in the reference-list loads.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final ScheduleRecReserveRequest request = new ScheduleRecReserveRequest(getController(), getImageController());
            request.reqFilial = reqFilial;
            request.dCode = dCode;
            request.workDate = workDate;
            request.schedIdent = schedIdent;
            // Start and end go as separate hour and minute values; a 09:30 to 10:00 slot is bhour
            // 9, bmin 30, fhour 10, fmin 0.
            request.bHour = bhour;
            request.bMin = bmin;
            request.fHour = fhour;
            request.fMin = fmin;
            request.onlineType = onlineType;
            request.pCode = clientInfo.getClientMainInfo().pCode;
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<ScheduleRecReserveRequest> requestExecuteTask = new RequestExecuteTask<ScheduleRecReserveRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Nothing is cached on success; the listener gets the request that was sent.
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }


    /**
     * Удаление записи на прием к врачу
     *
     * @param reqFilial идентификатор выбранного пользователем филиала
     * @param schedId идентификатор записи
     * @param listener событие загрузки результата
     */
    public void scheduleRecRemove(String reqFilial, String schedId, final ScheduleRecRemoveListener listener) {
        // Same client-auth check as scheduleRecReserve. schedId names the appointment on the
        // server and is also the key used to prune the cached list after success.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final ScheduleRecRemoveRequest request = new ScheduleRecRemoveRequest(getController(), getImageController());
            request.reqFilial = reqFilial;
            request.schedId = schedId;
            request.pCode = clientInfo.getClientMainInfo().pCode;
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<ScheduleRecRemoveRequest> requestExecuteTask = new RequestExecuteTask<ScheduleRecRemoveRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Like a reservation, the result of a removal is not cached on the controller;
                    // the removed record leaves the cached appointment list.
                    ScheduleRecListRequest recList = getController().getScheduleRecListRequest();
                    // Skipped when no appointment list has been loaded. The loop walks a copy, so
                    // removeScheduleRecItem can change the underlying list without breaking the
                    // iteration. Every item with a matching schedId is removed, so two cached
                    // entries with id A both go when A is removed.
                    if (recList != null)
                        for (ScheduleRecListRequest.ScheduleRecListItem item : new ArrayList<>(recList.getScheduleRecList()))
                            if (item.schedId.equals(request.schedId)) recList.removeScheduleRecItem(item);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }


    /**
     * Загрузка списка записей на прием клиента
     *
     * @param bDate период записи с
     * @param fDate период записи по
     * @param dCode фильтр по id специалисту
     * @param firstRow начало выборки
     * @param lastRow конец выборки
     * @param listener событие загрузки результата
     */
    public void loadScheduleRecList(Date bDate, Date fDate, String dCode, Integer firstRow, Integer lastRow, final LoadScheduleRecListListener listener) {
        // bDate and fDate bound the period, dCode narrows the result to one specialist, and
        // firstRow and lastRow select the row window; all go to the server unchanged.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final ScheduleRecListRequest request = new ScheduleRecListRequest(getController(), getImageController());
            request.bDate = bDate;
            request.fDate = fDate;
            request.dCode = dCode;
            request.firstRow = firstRow;
            request.lastRow = lastRow;
            request.pCode = clientInfo.getClientMainInfo().pCode;
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<ScheduleRecListRequest> requestExecuteTask = new RequestExecuteTask<ScheduleRecListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Replaces the cached appointment list, which scheduleRecRemove prunes after a
                    // successful removal.
                    getController().setScheduleRecListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }



    /**
     * Загрузка списка планов лечения для пользователя
     *
     * @param reqFilial идентификатор выбранного пользователем филиала
     * @param bDate период действия протоколов с
     * @param fDate период действия протоколов по
     * @param filial фильтр по заложенному филиалу
     * @param depNum фильтр по заложенному кабинету
     * @param dCode фильтр по заложенному специалисту
     * @param firstRow начало выборки
     * @param lastRow конец выборки
     * @param listener событие загрузки результата
     */
    public void loadTreatPlaceList(String reqFilial, Date bDate, Date fDate, String filial, String depNum, String dCode, Integer firstRow, Integer lastRow, final LoadTreatPlaceListListener listener) {
        // reqFilial picks the filial to query, while filial, depNum and dCode filter on the values
        // recorded in the plans; the client code comes from the cached client auth.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final TreatPlaceListRequest request = new TreatPlaceListRequest(getController(), getImageController());
            request.bDate = bDate;
            request.fDate = fDate;
            request.filial = filial;
            request.reqFilial = reqFilial;
            request.depNum = depNum;
            request.dCode = dCode;
            request.firstRow = firstRow;
            request.lastRow = lastRow;
            request.pCode = clientInfo.getClientMainInfo().pCode;
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<TreatPlaceListRequest> requestExecuteTask = new RequestExecuteTask<TreatPlaceListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Cached on the controller before the listener runs, like the other list
                    // loads.
                    getController().setTreatPlaceListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }



    /**
     * Загрузка отчета о плане лечения в webview
     *
     * @param webView компонент webview для загрузки данных
     * @param protocolId идентификатор протокола, сформированного по плану лечения
     * @param treatCode код услуги
     * @param listener событие загрузки результата
     */
    public void loadTreatPlaceView(final WebView webView, String protocolId, String treatCode, final LoadTreatPlaceViewListener listener) {
        // Fetches the report as HTML instead of a structured list: the request is built in lrData
        // mode without the image controller, asks for format "html", and runs through
        // LoadExecuteTask instead of RequestExecuteTask.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final TreatPlaceLoadRequest request = new TreatPlaceLoadRequest(getController(), CustomLoadRequest.LoadRequestMode.lrData);
            request.protocolId = protocolId;
            request.treatCode = treatCode;
            request.pCode = clientInfo.getClientMainInfo().pCode;
            request.extpCode = getController().getUserAuthId();
            request.format = "html";

            LoadExecuteTask<TreatPlaceLoadRequest> loadExecuteTask = new LoadExecuteTask<TreatPlaceLoadRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // The page goes into the WebView only when both response data and the view
                    // exist, but onSuccess fires in every case, so with a null webView the caller
                    // can still read the HTML from getResponseData().
                    if ((request.getResponseData() != null)&&(webView != null))
                    {
                        // The request URL serves as base URL, so relative links and resources in
                        // the report resolve against the server; encoding and history URL are
                        // null, and the charset is given in the MIME type.
                        webView.loadDataWithBaseURL(request.getRequestUrl(), request.getResponseData(), "text/html; charset=UTF-8", null, null);
                    }
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            loadExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }


    /**
     * Загрузка списка платежей
     *
     * @param firstRow начало выборки в списке
     * @param lastRow конец выборки в списке
     * @param listener событие загрузки результата
     */
    public void loadPaymentList(Integer firstRow, Integer lastRow, final LoadPaymentListListener listener)  {
        // Returns the client's payments within the firstRow to lastRow window and caches them on
        // the controller; without client auth onError gets null.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final PaymentListRequest request = new PaymentListRequest(getController(), getImageController());
            request.firstRow = firstRow;
            request.lastRow = lastRow;
            request.pCode = clientInfo.getClientMainInfo().pCode;
            request.extpCode = getController().getUserAuthId();

            RequestExecuteTask<PaymentListRequest> requestExecuteTask = new RequestExecuteTask<PaymentListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    getController().setPaymentListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }


    /**
     * Загрузка страницы платежной формы во webview
     *
     * @param webView компонент webview
     * @param orderId идентификатор заказа в системе
     * @param filial заложенный филиал
     * @param payProfileId идентификатор профиля провайдера платежной системы
     * @param payAmount сумма оплаты
     * @param payMethod метод оплаты
     * @param successUrl адрес страницы при успешном результате после оплаты
     * @param errorUrl адрес страницы при ошибке во время оплаты
     * @param listener событие загрузки результата
     */
    public void loadPaymentView(final WebView webView, final String orderId, final String filial, final String payProfileId, final Double payAmount, final String payMethod, final String successUrl, final String errorUrl,final LoadPaymentViewListener listener)  {
        // Unlike the other client calls, the payment request gets no extpCode and no image
        // controller, and it runs through PaymentExecuteTask; successUrl and errorUrl are passed
        // through for the pages after payment.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final PaymentLoadRequest request = new PaymentLoadRequest(getController());
            request.orderId = orderId;
            request.filial = filial;
            request.payProfileId = payProfileId;
            request.payAmount = payAmount;
            request.payMethod = payMethod;
            request.successUrl = successUrl;
            request.errorUrl = errorUrl;
            request.pCode = clientInfo.getClientMainInfo().pCode;

            PaymentExecuteTask<PaymentLoadRequest> paymentExecuteTask = new PaymentExecuteTask<PaymentLoadRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Same WebView handling as loadTreatPlaceView: the form is shown only if data
                    // and view are present, and onSuccess is called either way.
                    if ((request.getResponseData() != null)&&(webView != null))
                    {
                        webView.loadDataWithBaseURL(request.getRequestUrl(), request.getResponseData(), "text/html; charset=UTF-8", null, null);
                    }
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            paymentExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }


    /**
     * Загрузка списка программы лояльности (акций)
     *
     * @param listener событие загрузки результата
     */
    public void loadBonusList(final LoadBonusListListener listener) {
        // Requires client auth. The request field is named pcode here and receives the cached
        // client's pCode.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            final ClientBonusListRequest request = new ClientBonusListRequest(getController(), getImageController());
            request.pcode = clientInfo.getClientMainInfo().pCode;

            RequestExecuteTask<ClientBonusListRequest> requestExecuteTask = new RequestExecuteTask<ClientBonusListRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // The bonus list replaces any earlier one cached on the controller before the
                    // listener is told.
                    getController().setClientBonusListRequest(request);
                    listener.onSuccess(request);
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }
            };
            requestExecuteTask.execute(request);
        }
        else listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
    }


    /**
     * Подключение пользователя к видеоконференции онлайн-приема
     *
     * @param objectId идентификатор записи
     * @param objectType тип записи
     * @param listener событие загрузки результата
     */
    public void openConference(final Application context, String objectId, final Integer objectType, final OpenConferenceListener listener) {
        // Three chained stages: ConferenceExecuteTask opens the conference on the site,
        // JoinExecuteTask runs on the returned conference info, and only then does the
        // ConferenceManager log in with the server, login, password and conference id from that
        // info.
        ProfileInfo profileInfo = getController().getActiveProfile();
        ClientInfoRequest clientInfo = getController().getClientAuth();
        if ((profileInfo != null)&&(clientInfo != null)) {
            // Fetched once and captured by the nested callbacks that later join the conference.
            final ConferenceManager conferenceManager = getConferenceManager();
            final ConferenceOpenRequest openRequest = new ConferenceOpenRequest(getController());
            openRequest.objectId = objectId;
            openRequest.objectType = objectType;
            // The client's name from the cached client info is sent as the display name.
            openRequest.dispayName = clientInfo.getClientMainInfo().pName;

            ConferenceExecuteTask<ConferenceOpenRequest> conferenceExecuteTask = new ConferenceExecuteTask<ConferenceOpenRequest>(profileInfo.getSiteAddress()) {
                @Override
                protected void onSuccessExecute() {
                    // Chat history from the open response is copied to the controller only when
                    // the list is not null.
                    if (openRequest.getConferenceInfo().messages != null)
                        getController().setChatMessages(openRequest.getConferenceInfo().messages);
                    JoinExecuteTask<ConferenceOpenRequest.ConferenceInfo> joinExecuteTask = new JoinExecuteTask<ConferenceOpenRequest.ConferenceInfo>() {
                        @Override
                        protected void onSuccessExecute() {
                            // The conference is open and its check passed.
                            listener.onSuccess();
                            // Joining starts after onSuccess has already been called, so a caller
                            // sees onSuccess first and later either onLogin or onError from the
                            // conference manager.
                            conferenceManager.joinConference(context, openRequest.getConferenceInfo().server, openRequest.getConferenceInfo().login, openRequest.getConferenceInfo().password, openRequest.getConferenceInfo().confid, new ConferenceManager.ConferenceEventListener() {
                                @Override
                                public void onSuccessLogin() {
                                    listener.onLogin();
                                }

                                @Override
                                public void onErrorExecute(String errorMessage) {
                                    listener.onError(errorMessage);
                                }

                                @Override
                                public void onMessageRecived(String user, String message) {
                                    // Each incoming chat line becomes a ChatModel tagged with the
                                    // static ConferenceManager.confId and added to the controller,
                                    // with the message text also passed as the first argument.
                                    ChatModel chatModel = new ChatModel();
                                    chatModel.setConferenceId(ConferenceManager.confId);
                                    chatModel.setFromName(user);
                                    chatModel.setText(message);
                                    getController().addChatMessage(message, chatModel);
                                }
                            });
                        }

                        @Override
                        protected void onErrorExecute(String errorMessage) {
                            // A failed join check reports through the same onError as the other
                            // stages, and in that case listener.onSuccess is never reached.
                            listener.onError(errorMessage);
                        }
                    };
                    joinExecuteTask.execute(openRequest.getConferenceInfo());
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    // A failure to open the conference on the site ends the chain before the join
                    // stage runs.
                    listener.onError(errorMessage);
                }
            };
            conferenceExecuteTask.execute(openRequest);
        }
        else listener.onError(CLIENT_AUTHORIZATION_REQUIRED);
    }

}
