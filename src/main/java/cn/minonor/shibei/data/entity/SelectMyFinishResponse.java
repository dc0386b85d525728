package cn.minonor.shibei.data.entity;

import java.util.List;

/**
 * The responder's finished tasks and the money they made in all.
 */
public class SelectMyFinishResponse extends DataResponse<List<IncomeList>> {

    private double money;

    public double getMoney() {
        return money;
    }
}
