/*
 * Timer task that sends queued awake SMS messages. Each run loads every user and asks
 * UserSmsQueueBean for that user's queued awakes. Each item goes to a new CheckSendAwakeSmsBean,
 * and all of them share one SmsSender and the message resources set through setResources; until
 * setResources is called, null is passed.
 */
package com.obvevia.ds.service;

import com.funambol.framework.filter.AllClause;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.myaccount.sms.CheckSendAwakeSmsBean;
import com.obvevia.ds.action.myaccount.sms.UserSmsQueueBean;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.UserSmsQueueItem;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.client.SmsSender;

import java.util.List;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResources;

public class AutoSendBirthdayAwakeTask extends TimerTask{

    private static Log log = LogFactory.getLog(AutoSendBirthdayAwakeTask.class);

    private MessageResources resources = null;

    public void setResources(MessageResources resources) {
        this.resources = resources;
    }

    private void sendAwakeSMS() throws DSException {


        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
        DSAdminDAO adminDao = ActionHelper.getDSAdminDAO();

        Sync4jUser[] users = adminDao.getUsers(new AllClause());

        List<UserSmsQueueItem> userSmsQueuelist = null;

        // Any exception for any user or item ends the whole run, so the users after it wait for
        // the next run; the exception surfaces as a DSException.
        try {

        if (users != null) {
            // One sender is fetched per run, and only when the user lookup returned a non-null
            // array.
            SmsSender sender =  ActionHelper.getSmsSender();
            for (Sync4jUser user: users) {
                userSmsQueuelist = userSmsQueueBean.queryAwakes(user.getUsername());
                // A null or empty queue skips the user.
                if (userSmsQueuelist != null && userSmsQueuelist.size() > 0) {

                for(UserSmsQueueItem userSmsQueueItem : userSmsQueuelist) {

                    CheckSendAwakeSmsBean checkSendAwakeSmsBean = new CheckSendAwakeSmsBean(sender);
                    checkSendAwakeSmsBean.setResources(resources);
                    checkSendAwakeSmsBean.sendAwakeSms(userSmsQueueItem);

                }

                 }
             }


             }

         } catch (SmsException e) {
            throw new DSException("Error in sending awake SMS  message", e);
         } catch (Exception e) {
            throw new DSException("Error in sending awake SMS  message", e);
         }

    }



    public void run() {

        try {

            log.info("Send Birthday Awake SMS runing ...");

            // A DSException is logged and the end message is skipped.
            sendAwakeSMS();
            log.info("Send Birthday Awake SMS end");

            } catch (DSException e) {
                log.error("Failure in sending awake SMS Task.", e);
            }
    }

}
