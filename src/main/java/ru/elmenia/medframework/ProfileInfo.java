/*
 * A read-only view of a site address and login credentials, implemented by
 * MedFrameworkManager.ProfileItem.
 */
package ru.elmenia.medframework;

public interface ProfileInfo {
    String getSiteAddress();
    String getUserLogin();
    String getUserPassword();
}
