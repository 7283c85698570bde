package repository

/** The rider's repository (app.area.UserRepository), under the package some view models import. */
typealias UserRepository = app.area.UserRepository
