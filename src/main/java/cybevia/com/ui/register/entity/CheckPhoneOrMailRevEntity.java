/*
 * Plain serializable holder for one integer flag, isExists, read and written through a getter and
 * setter and printed by toString.
 */
package cybevia.com.ui.register.entity;

import java.io.Serializable;

/**
 * 验证用户是否已注册成功
 */
public class CheckPhoneOrMailRevEntity implements Serializable {

    private int isExists;

    public int getIsExists() {
        return isExists;
    }

    public void setIsExists(int isExists) {
        this.isExists = isExists;
    }

    @Override
    public String toString() {
        return "CheckPhoneOrMailRevEntity{" +
                "isExists=" + isExists +
                '}';
    }
}
