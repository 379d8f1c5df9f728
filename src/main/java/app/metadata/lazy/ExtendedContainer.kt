/*
 * Combines DescriptorSource with one more parent interface, adding no members.
 */
package app.metadata.lazy

import zc.b_2

interface ExtendedContainer : b_2, DescriptorSource
