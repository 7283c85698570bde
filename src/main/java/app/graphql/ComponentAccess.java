/*
 * Lets the messaging service, which the system creates, have its dependencies injected from the
 * component.
 */
package app.graphql;

import no.talrebex.jalritia.UrbanFirebaseMessagingService;

/**
 * The messaging service's injector: fills the service's injected fields.
 */
public interface ComponentAccess {
    void injectUrbanFirebaseMessagingService(UrbanFirebaseMessagingService service);
}
