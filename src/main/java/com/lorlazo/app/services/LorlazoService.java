/*
 * Declares the login, user-info sync and job-fetch operations, all returning void.
 */
package com.lorlazo.app.services;

import java.util.Map;

public interface LorlazoService {

    void login(String email, String password);

    void syncUserInfo(Map<String, String> userParams);

    void getJobs();
}
