/*
 * Builds the app's ViewModels so that each receives the same Application object, which the default
 * no-argument creation path cannot supply. ViewModelProvider calls create with the class it needs.
 * A when on that class picks the matching constructor and passes the stored Application to it. A
 * class not listed falls back to NewInstanceFactory, which calls a no-argument constructor. The
 * only state is that Application, held from construction and shared by every ViewModel made here,
 * so a new Application-taking ViewModel needs its own branch to be built with it.
 */
package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.challenges.viewmodel.BuyChallengeDetailViewModel
import com.solvilin.client.challenges.viewmodel.BuyChallengesViewModel
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.door.viewmodel.DoorSDKViewModel
import com.solvilin.client.door.viewmodel.DoorSdkClientViewModel
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel
import com.solvilin.client.viewmodel.billing.BillingInfoViewModel
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel
import com.solvilin.client.viewmodel.billing.VisitHistoryViewModel
import com.solvilin.client.viewmodel.block.BlockHomeViewModel
import com.solvilin.client.viewmodel.block.BlockModuleViewModel
import com.solvilin.client.viewmodel.block.BlockVideoDetailViewModel
import com.solvilin.client.viewmodel.classes.InstructorProfileViewModel
import com.solvilin.client.viewmodel.classes.MultipleBookingViewModel
import com.solvilin.client.viewmodel.classes.MyBookingsViewModel
import com.solvilin.client.viewmodel.classes.PrivateInstructorTimesViewModel
import com.solvilin.client.viewmodel.classes.PrivateInstructorsViewModel
import com.solvilin.client.viewmodel.classes.PrivateSessionTypeViewModel
import com.solvilin.client.viewmodel.classes.PrivateViewModel
import com.solvilin.client.viewmodel.classes.SaveNotificationsViewModel
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.classes.SessionFiltersViewModel
import com.solvilin.client.viewmodel.classes.SessionsViewModel
import com.solvilin.client.viewmodel.cms.CMSCategoryListViewModel
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel
import com.solvilin.client.viewmodel.cms.CMSListViewModel
import com.solvilin.client.viewmodel.cms.CMSSubCategoryViewModel
import com.solvilin.client.viewmodel.etfpod.BottomSheetViewModel
import com.solvilin.client.viewmodel.etfpod.ETFScanViewModel
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel
import com.solvilin.client.viewmodel.home.EvoltViewModel
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel
import com.solvilin.client.viewmodel.home.GiftCardTypeSelectViewModel
import com.solvilin.client.viewmodel.home.HomeViewModel
import com.solvilin.client.viewmodel.home.InfinityEvoltViewModel
import com.solvilin.client.viewmodel.home.StatsViewModel
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel
import com.solvilin.client.viewmodel.more.ChangePassViewModel
import com.solvilin.client.viewmodel.more.FeedBackViewModel
import com.solvilin.client.viewmodel.more.HelpViewModel
import com.solvilin.client.viewmodel.more.PoliciesAgreementsViewModel
import com.solvilin.client.viewmodel.more.ReferAFriendViewModel
import com.solvilin.client.viewmodel.packages.BuyPackageViewModel
import com.solvilin.client.viewmodel.packages.MyPackagesViewModel
import com.solvilin.client.viewmodel.packages.PackageDetailViewModel
import com.solvilin.client.viewmodel.packages.PkgAgreementViewModel
import com.solvilin.client.viewmodel.packages.SharedSitesViewModel
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentDialogViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.sites.SitesViewModel
import com.solvilin.client.viewmodel.start.CountryStateViewModel
import com.solvilin.client.viewmodel.start.CreateNewPassViewModel
import com.solvilin.client.viewmodel.start.DeleteUserViewModel
import com.solvilin.client.viewmodel.start.LandingViewModel
import com.solvilin.client.viewmodel.start.LoginViewModel
import com.solvilin.client.viewmodel.start.PolicyViewModel
import com.solvilin.client.viewmodel.start.ResetPassViewModel
import com.solvilin.client.viewmodel.start.SignUpViewModel

/**
 * Extends NewInstanceFactory so that unlisted classes still get the standard reflective creation.
 * The Application passed in is kept for the factory's whole lifetime and handed to every listed
 * ViewModel it builds.
 */
class MyViewModelFactory(private val mApplication: Application, vararg params: Any) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * The suppression is for the cast in the return statement. Because T is erased at runtime, the
     * compiler cannot check that the built object really is a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The when tests modelClass by equality of Class objects, so a branch matches only that
        // exact class. For example, a subclass of HomeViewModel requested from the provider
        // matches none of these branches and goes to the superclass fallback.
        val mViewModel: ViewModel = when (modelClass) {
            // Every branch has the same shape: the key is a class literal and the value is a new
            // instance of that same class, built with mApplication. Keeping the constructed type
            // identical to the key is what makes the final cast to T hold for the requested class.
            LandingViewModel::class.java -> LandingViewModel(mApplication)
            LoginViewModel::class.java -> LoginViewModel(mApplication)
            SitesViewModel::class.java -> SitesViewModel(mApplication)
            ResetPassViewModel::class.java -> ResetPassViewModel(mApplication)
            CreateNewPassViewModel::class.java -> CreateNewPassViewModel(mApplication)
            SignUpViewModel::class.java -> SignUpViewModel(mApplication)
            RedeemGiftCardViewModel::class.java -> RedeemGiftCardViewModel(mApplication)
            BillingInfoViewModel::class.java -> BillingInfoViewModel(mApplication)
            ChangePassViewModel::class.java -> ChangePassViewModel(mApplication)
            PolicyViewModel::class.java -> PolicyViewModel(mApplication)
            HelpViewModel::class.java -> HelpViewModel(mApplication)
            PaymentInfoViewModel::class.java -> PaymentInfoViewModel(mApplication)
            PropertiesViewModel::class.java -> PropertiesViewModel(mApplication)
            SiteDetailsViewModel::class.java -> SiteDetailsViewModel(mApplication)
            BillingHistoryViewModel::class.java -> BillingHistoryViewModel(mApplication)
            MyPackagesViewModel::class.java -> MyPackagesViewModel(mApplication)
            PackageDetailViewModel::class.java -> PackageDetailViewModel(mApplication)
            BuyPackageViewModel::class.java -> BuyPackageViewModel(mApplication)
            SharedSitesViewModel::class.java -> SharedSitesViewModel(mApplication)
            InstructorProfileViewModel::class.java -> InstructorProfileViewModel(mApplication)
            StatsViewModel::class.java -> StatsViewModel(mApplication)
            SessionsViewModel::class.java -> SessionsViewModel(mApplication)
            SessionFiltersViewModel::class.java -> SessionFiltersViewModel(mApplication)
            PkgAgreementViewModel::class.java -> PkgAgreementViewModel(mApplication)
            PaymentInfoViewModel::class.java -> PaymentInfoViewModel(mApplication)
            HomeViewModel::class.java -> HomeViewModel(mApplication)
            SessionDetailViewModel::class.java -> SessionDetailViewModel(mApplication)
            MyBookingsViewModel::class.java -> MyBookingsViewModel(mApplication)
            VisitHistoryViewModel::class.java -> VisitHistoryViewModel(mApplication)
            BookingViewModel::class.java -> BookingViewModel(mApplication)
            ReferAFriendViewModel::class.java -> ReferAFriendViewModel(mApplication)
            MultipleBookingViewModel::class.java -> MultipleBookingViewModel(mApplication)
            // Like the other entries, this builds a new instance on each call. Any reuse of a
            // ViewModel between calls comes from the ViewModelStore that owns the provider, not
            // from this factory.
            LogOutViewModel::class.java -> LogOutViewModel(mApplication)
            PaymentDialogViewModel::class.java -> PaymentDialogViewModel(mApplication)
            SaveNotificationsViewModel::class.java -> SaveNotificationsViewModel(mApplication)
            ContactLessCheckInViewModel::class.java -> ContactLessCheckInViewModel(mApplication)
            PrivateSessionTypeViewModel::class.java -> PrivateSessionTypeViewModel(mApplication)
            PrivateInstructorsViewModel::class.java -> PrivateInstructorsViewModel(mApplication)
            // This is the same single-argument construction as the other branches, only wrapped
            // over several lines.
            PrivateInstructorTimesViewModel::class.java -> PrivateInstructorTimesViewModel(
                mApplication
            )
            PrivateViewModel::class.java -> PrivateViewModel(mApplication)
            ValidCreditViewModel::class.java -> ValidCreditViewModel(mApplication)
            CountryStateViewModel::class.java -> CountryStateViewModel(mApplication)
            GiftCardTypeSelectViewModel::class.java -> GiftCardTypeSelectViewModel(mApplication)
            GiftCardDetailViewModel::class.java -> GiftCardDetailViewModel(mApplication)
            PoliciesAgreementsViewModel::class.java -> PoliciesAgreementsViewModel(mApplication)
            CMSHomeViewModel::class.java -> CMSHomeViewModel(mApplication)
            CMSListViewModel::class.java -> CMSListViewModel(mApplication)
            CMSDetailViewModel::class.java -> CMSDetailViewModel(mApplication)
            CMSCategoryListViewModel::class.java -> CMSCategoryListViewModel(mApplication)
            CMSSubCategoryViewModel::class.java -> CMSSubCategoryViewModel(mApplication)
            FeedBackViewModel::class.java -> FeedBackViewModel(mApplication)
            BlockModuleViewModel::class.java -> BlockModuleViewModel(mApplication)
            BlockHomeViewModel::class.java -> BlockHomeViewModel(mApplication)
            BlockVideoDetailViewModel::class.java -> BlockVideoDetailViewModel(mApplication)
            EvoltViewModel::class.java -> EvoltViewModel(mApplication)
            InfinityEvoltViewModel::class.java -> InfinityEvoltViewModel(mApplication)
            BookABuddyViewModel::class.java -> BookABuddyViewModel(mApplication)
            BottomSheetViewModel::class.java -> BottomSheetViewModel(mApplication)
            EtfPodViewModel::class.java -> EtfPodViewModel(mApplication)
            ETFScanViewModel::class.java -> ETFScanViewModel(mApplication)
            DeleteUserViewModel::class.java -> DeleteUserViewModel(mApplication)
            // The two door entries are separate classes with separate branches. Asking for one
            // never yields the other, because matching is exact by class.
            DoorSdkClientViewModel::class.java -> DoorSdkClientViewModel(mApplication)
            DoorSDKViewModel::class.java -> DoorSDKViewModel(mApplication)
            BuyChallengesViewModel::class.java -> BuyChallengesViewModel(mApplication)
            BuyChallengeDetailViewModel::class.java -> BuyChallengeDetailViewModel(mApplication)
            // This is the last listed branch. A ViewModel not listed goes to the fallback, where
            // NewInstanceFactory creates it through a public no-argument constructor. A class that
            // has only an Application constructor therefore fails at runtime, with an exception
            // thrown by the superclass rather than a compile error, until a branch is added above.
            MyChallengeViewModel::class.java -> MyChallengeViewModel(mApplication)
            else -> super.create(modelClass)
        }
        // For listed classes the object is an instance of exactly modelClass. For the fallback,
        // super.create already returns a T, so the cast matches the requested type in both paths.
        // Example: create(LoginViewModel::class.java) builds LoginViewModel(mApplication), holds
        // it as a ViewModel, and then returns it to the caller as a LoginViewModel.
        return mViewModel as T
    }

}
