/*
 * Banner answer whose data payload is a list of Banner entries.
 */
package cn.minonor.shibei.data.entity;

import java.util.List;

public class GetBannerResponse extends DataResponse<List<Banner>> {
}
