/*
 * Shows one line per person able to open the door. The line comes from the password, fingerprint
 * and card user lists that ContactsPowerPresenter reports through onUpdateList. The list loads on
 * create and again on every restart, so changes made elsewhere show on return. The power row opens
 * ContactsPowerActivity through OnClicked.
 */
package com.sydevia.devset.idr.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean.UserListBean.UserBean;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.doorlock.contactspower.ContactsPowerActivity;
import com.sydevia.devset.doorlock.contactspower.ContactsPowerContract;
import com.sydevia.devset.doorlock.contactspower.ContactsPowerPresenter;
import com.sydevia.devset.idr.MVPBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the people who can open the door (by password, fingerprint or card, each named once) and
 * leads to their powers.
 */
public class ContactsActivity extends MVPBaseActivity<ContactsPowerContract.Presenter> implements ContactsPowerContract.View {
    /**
     * Backs the ListView; its contents are replaced in full on each update.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void initActivity() {
        super.initActivity();
        setContentView(R.layout.idrset_contacts_act);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        ListSelectItem lsiPower = findViewById(R.id.contacts_power);
        lsiPower.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.contacts_list)).setAdapter(adapter);
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        presenter.getConfig(GetCurDevId());
    }

    @Override
    protected void restartWeakResult(boolean isOffLine) {
        super.restartWeakResult(isOffLine);
        // Loads again after coming back from another screen, such as the powers screen.
        presenter.getConfig(GetCurDevId());
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.contacts_power) {
            startActivity(new Intent(this, ContactsPowerActivity.class));
        }
    }

    @Override
    public ContactsPowerContract.Presenter createPresenter() {
        return new ContactsPowerPresenter(this);
    }

    @Override
    public void onUpdateList(List<UserBean> pwdData, List<UserBean> fingerData, List<UserBean> cardData) {
        // Insertion-ordered set: a name found in several lists appears once, in first-seen order,
        // passwords first, then fingerprints, then cards.
        Set<String> names = new LinkedHashSet<>();
        addNames(names, pwdData);
        addNames(names, fingerData);
        addNames(names, cardData);
        // Cleared first so names from an earlier load do not remain.
        adapter.clear();
        adapter.addAll(names);
    }

    private void addNames(Set<String> names, List<UserBean> users) {
        // A null list is skipped and adds nothing.
        if (users != null) {
            for (UserBean user : users) {
                // An empty nickname falls back to the serial number, so two unnamed users with
                // different serials both appear.
                names.add(TextUtils.isEmpty(user.NickName) ? user.SerialNum : user.NickName);
            }
        }
    }

    /**
     * Left empty: nothing on this screen calls a save.
     */
    @Override
    public void onSaveSuccess(int type) {
    }
}
