package onboarding.profile;

/**
 * The fragment component's injector for the BirthDate profile fragment, which its Hilt base looks up on
 * attach.
 */
public interface BirthDateFragmentInjector {
}
