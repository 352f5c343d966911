package com.lib.sdk.entity;

/** Stand-in for the camera vendor's SDK (not served by any registry): the account's user info, parsed from JSON. */
public class UserInfoEntity {
    private AuthorizesEntity authorizesEntity = new AuthorizesEntity();

    public AuthorizesEntity getAuthorizesEntity() {
        return authorizesEntity;
    }

    public void setAuthorizesEntity(AuthorizesEntity authorizesEntity) {
        this.authorizesEntity = authorizesEntity;
    }

    public static class AuthorizesEntity {
        private boolean wxBind;

        public boolean isWxBind() {
            return wxBind;
        }

        public void setWxBind(boolean wxBind) {
            this.wxBind = wxBind;
        }
    }
}
