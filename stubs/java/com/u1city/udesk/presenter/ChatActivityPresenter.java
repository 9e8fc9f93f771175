// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.presenter.ChatActivityPresenter): sends
// the chat's messages (stored by UdeskSDKManager). While its chat is open it also sends the goods
// chosen through UdeskMessageManager's product-select event.
package com.u1city.udesk.presenter;

import com.u1city.udesk.UdeskSDKManager;
import com.u1city.udesk.messagemanager.UdeskMessageManager;

import java.util.ArrayList;

import udesk.core.model.MessageInfo;
import udesk.core.model.Product;

public class ChatActivityPresenter {
    private final String customerToken;

    public ChatActivityPresenter(String customerToken) {
        this.customerToken = customerToken;
    }

    public void bind() {
        UdeskMessageManager.getInstance().event_OnProductSelectMsg.bind(this, "onProductSelect");
    }

    public void unBind() {
        UdeskMessageManager.getInstance().event_OnProductSelectMsg.unBind(this);
    }

    public void onProductSelect(ArrayList<Product> products) {
        for (Product product : products) {
            sendProductMessage(product);
        }
    }

    /** A null product sends nothing. */
    public void sendProductMessage(Product product) {
        if (product != null) {
            UdeskSDKManager.getInstance().sendMessage(customerToken, new MessageInfo("product", product.getUrl()));
        }
    }
}
