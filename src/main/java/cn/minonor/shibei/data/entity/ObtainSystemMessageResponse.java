/*
 * System-message answer whose data payload is a list of NewsList messages.
 */
package cn.minonor.shibei.data.entity;

import java.util.List;

public class ObtainSystemMessageResponse extends DataResponse<List<NewsList>> {
}
