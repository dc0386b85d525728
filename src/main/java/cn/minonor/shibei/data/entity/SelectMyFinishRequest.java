/*
 * Request body naming, by int id, the user whose finished tasks are fetched.
 */
package cn.minonor.shibei.data.entity;

public class SelectMyFinishRequest {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
